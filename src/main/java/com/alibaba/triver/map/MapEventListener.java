/*
 * Receives touch, gesture and camera callbacks from an AMap map and forwards two of them to the
 * MapServiceProxy singleton. A single tap becomes onTap, and the end of a camera move becomes
 * onRegionChange with the coordinate at the center of the view. Every other callback here has an
 * empty body. Each forward is skipped when MapServiceProxy.getInstance() returns null.
 */
package com.alibaba.triver.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.alibaba.triver.map.wrap.MapServiceProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapEventListener implements AMap.OnMapTouchListener, AMapGestureListener, AMap.OnCameraChangeListener {
    /**
     * Used only in onCameraChangeFinish, to read the view size and convert a screen pixel to a
     * coordinate.
     */
    private AMapServiceImpl map;

    public MapEventListener(AMapServiceImpl map) {
        this.map = map;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {}

    @Override
    public void onDoubleTap(float x, float y) {}

    @Override
    public void onSingleTap(float x, float y) {
        MapServiceProxy mapServiceProxy = MapServiceProxy.getInstance();
        if (mapServiceProxy != null) {
            mapServiceProxy.onTap();
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY) {}

    @Override
    public void onScroll(float distanceX, float distanceY) {}

    @Override
    public void onLongPress(float x, float y) {}

    @Override
    public void onDown(float x, float y) {}

    @Override
    public void onUp(float x, float y) {}

    @Override
    public void onMapStable() {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        TextureMapView textureMapView = map.getMapView();
        // The center pixel uses integer division, so a 1081x721 view gives (540, 360).
        Point point = new Point(textureMapView.getWidth() / 2, textureMapView.getHeight() / 2);
        LatLng latLng = map.point2LatLng(point);
        // Converts the AMap LatLng into the wrap model's own LatLng and then its Point type, which
        // is what the proxy receives.
        com.alibaba.triver.map.wrap.model.Point p = com.alibaba.triver.map.wrap.model.Point.fromLatLng(new com.alibaba.triver.map.wrap.model.LatLng(latLng.latitude, latLng.longitude));

        MapServiceProxy mapServiceProxy = MapServiceProxy.getInstance();
        if (mapServiceProxy != null) {
            mapServiceProxy.onRegionChange(p);
        }
    }
    
}
