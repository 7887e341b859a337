// Stand-in for the Triver map SDK's bus route overlay (outside SDK; absent from the tree): draws the bus path's steps as a
// polyline on the AMap.
package com.alibaba.triver.map.route;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;

public class BusRouteOverlay {
    private final AMap map;
    private final BusPath path;
    private final LatLonPoint start;
    private final LatLonPoint end;

    public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        if (map == null) {
            return;
        }
        PolylineOptions options = new PolylineOptions().color(Color.BLUE);
        options.add(new LatLng(start.getLatitude(), start.getLongitude()));
        if (path != null && path.getSteps() != null) {
            // Only the walking parts of each step are added; unlike a full bus route overlay, the
            // bus ride segments are not drawn, so the line jumps straight from one walk to the
            // next.
            for (BusStep step : path.getSteps()) {
                if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                    for (com.amap.api.services.route.WalkStep walkStep : step.getWalk().getSteps()) {
                        for (LatLonPoint point : walkStep.getPolyline()) {
                            options.add(new LatLng(point.getLatitude(), point.getLongitude()));
                        }
                    }
                }
            }
        }
        options.add(new LatLng(end.getLatitude(), end.getLongitude()));
        map.addPolyline(options);
    }
}
