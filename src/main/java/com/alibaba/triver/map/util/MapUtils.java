/*
 * Converts the wrap model's Route into an AmapRoute. Start and end points become AMap LatLng
 * values, the color string is parsed to an int by MiniAppMapColorParser, the search type string is
 * mapped to an AmapRoute.Type, and through points become LatLonPoint values. City, width, mode and
 * destination city are copied unchanged.
 */
package com.alibaba.triver.map.util;

import com.alibaba.triver.map.model.AmapRoute;
import com.alibaba.triver.map.wrap.MiniAppMapColorParser;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Route;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    public static AmapRoute toAmapRoute(Route route) {
        AmapRoute mapRoute = new AmapRoute();
        mapRoute.setCity(route.getCity());
        Point start = route.getRouteStart();
        // A missing start or end is left unset on the AmapRoute, not defaulted.
        if (start != null) {
            mapRoute.setStart(new LatLng(start.getLatitude(), start.getLongitude()));
        }
        Point end = route.getRouteEnd();
        if (end != null) {
            mapRoute.setEnd(new LatLng(end.getLatitude(), end.getLongitude()));
        }

        mapRoute.setWidth(route.getRouteWidth());
        mapRoute.setColor(MiniAppMapColorParser.parse(route.getRouteColor()));
        mapRoute.setType(AmapRoute.Type.fromString(route.getSearchType()));

        // Always set as a list, empty when the route has none; null entries are skipped while the
        // rest keep their order.
        List<LatLonPoint> throughPoints = new ArrayList<>();
        if (route.getThroughPoints() != null) {
            for (Point p : route.getThroughPoints()) {
                if (p != null) {
                    throughPoints.add(new LatLonPoint(p.getLatitude(), p.getLongitude()));
                }
            }
        }
        mapRoute.setThroughPoints(throughPoints);
        mapRoute.setMode(route.getMode());
        mapRoute.setDestinationCity(route.getDestinationCity());
        return mapRoute;
    }
}
