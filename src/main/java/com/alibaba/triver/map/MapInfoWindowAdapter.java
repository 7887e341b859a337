/*
 * Supplies AMap with a custom info window for markers. Each request inflates a new layout and
 * fills its title and description text views from the marker's title and snippet.
 */
package com.alibaba.triver.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.triver.triver.map.impl.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;

    public MapInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated with a null parent, so a new detached view is built on every call.
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.triver_map_default_info_window, null);
        TextView titleView = infoWindow.findViewById(R.id.title);
        titleView.setText(marker.getTitle());
        TextView snippetView = infoWindow.findViewById(R.id.desc);
        snippetView.setText(marker.getSnippet());
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No separate contents view is supplied; the whole window comes from getInfoWindow.
        return null;
    }
}
