/*
 * Draws a searched route on a TextureMapView as one polyline. render builds an ordered coordinate
 * list: the start point, then the polyline points of every step for walk, drive and ride paths,
 * then the end point. renderInternal then converts the width from dp and adds the polyline to the
 * map. For a bus path a BusRouteOverlay is added to the map instead of step points, so the
 * polyline then holds only start and end. All methods are static and the constructor is private.
 */
package com.alibaba.triver.map.route;

import com.alibaba.triver.map.wrap.utils.UIUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class RouteRender {


    private RouteRender(){

    }

    public static void render(TextureMapView textureMapView, Path path, LatLng start, LatLng end, float width, int color) {
        // Points are appended in travel order; start goes first and end is appended after the type
        // branches, so the line begins and ends at the requested points even if step polylines
        // stop short of them.
        List<LatLng> pathLatLngList = new ArrayList<>();
        pathLatLngList.add(start);
        if (path instanceof WalkPath) {
            WalkPath walkPath = (WalkPath) path;
            List<WalkStep> steps = walkPath.getSteps();
            for (WalkStep walkStep : steps) {
                List<LatLonPoint> polyline = walkStep.getPolyline();
                pathLatLngList.addAll(getLatLngList(polyline));
            }

        } else if (path instanceof DrivePath) {
            DrivePath drivePath = (DrivePath) path;
            List<DriveStep> steps = drivePath.getSteps();
            for (DriveStep driveStep : steps) {
                List<LatLonPoint> polyline = driveStep.getPolyline();
                pathLatLngList.addAll(getLatLngList(polyline));
            }

        } else if (path instanceof RidePath) {
            RidePath ridePath = (RidePath) path;
            List<RideStep> steps = ridePath.getSteps();
            for (RideStep rideStep : steps) {
                List<LatLonPoint> polyline = rideStep.getPolyline();
                pathLatLngList.addAll(getLatLngList(polyline));
            }

        } else if (path instanceof BusPath) {
            BusPath busPath = (BusPath) path;
            // No step points are collected for bus paths; the overlay draws the route itself, and
            // the polyline added afterwards is a straight segment from start to end.
            BusRouteOverlay busRouteOverlay = new BusRouteOverlay(textureMapView.getContext(), textureMapView.getMap(), busPath,
                    new LatLonPoint(start.latitude, start.longitude),
                    new LatLonPoint(end.latitude, end.longitude));
            busRouteOverlay.addToMap();
        }
        // Also reached when path is null or of another Path type, since instanceof is false for
        // both, giving a two-point line from start to end.
        pathLatLngList.add(end);

        RouteRender.renderInternal(textureMapView, pathLatLngList, width, color);

    }

    /**
     * Converts one step's LatLonPoint list to map LatLng values in the same order; an empty step
     * list adds nothing.
     */
    private static List<LatLng> getLatLngList(List<LatLonPoint> list) {
        List<LatLng> latLngList = new ArrayList<>();
        for (LatLonPoint point : list) {
            latLngList.add(latlon2latlng(point));
        }
        return latLngList;
    }

    private static void renderInternal(TextureMapView textureMapView, List<LatLng> latLngList, float width, int color) {
        // A null view, or a view whose getMap returns null, draws nothing.
        if (!latLngList.isEmpty() && textureMapView != null) {

            AMap aMap = textureMapView.getMap();
            if(aMap == null){
                return;
            }

            PolylineOptions latLngOptions = new PolylineOptions();
            latLngOptions.addAll(latLngList);

            // width is given in dp and converted to pixels with the view's context before it is
            // applied.
            PolylineOptions options = latLngOptions.width(UIUtils.dp2px(textureMapView.getContext(), width)).color(color);
            aMap.addPolyline(options);
        }

    }

    private static LatLng latlon2latlng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

}
