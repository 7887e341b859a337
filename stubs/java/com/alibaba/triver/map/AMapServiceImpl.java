// Stand-in for the Triver map SDK's AMap implementation of IMapService (outside SDK; absent from
// the tree): keeps the map state the page sets (centre, zoom, overlays, switches) and draws it on
// an AMap TextureMapView when the device can create one (the AMap native code is not available
// under a JVM host, where only the state is kept).
package com.alibaba.triver.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.map.util.MapUtils;
import com.alibaba.triver.map.wrap.IMapService;
import com.alibaba.triver.map.wrap.IRouteResultListener;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.IncludePadding;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.MarkerTranslation;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.RouteResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapServiceImpl implements IMapService {
    private static final String TAG = "AMapServiceImpl";
    private TextureMapView mapView;
    private Point center = new Point();
    private float zoom = 16f;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Object> overlays = new ArrayList<>();
    private boolean traffic;
    private boolean compass;
    private boolean scaleControl = true;
    private boolean gestures = true;

    @Override
    public void init(Context context, App app, Map<String, String> params) {
        try {
            mapView = new TextureMapView(context);
        } catch (Throwable e) {
            RVLogger.w(TAG, "no AMap view on this host: " + e);
            mapView = null;
        }
    }

    private AMap map() {
        try {
            return mapView == null ? null : mapView.getMap();
        } catch (Throwable e) {
            return null;
        }
    }

    public TextureMapView getMapView() {
        return mapView;
    }

    public LatLng point2LatLng(android.graphics.Point point) {
        AMap map = map();
        return map == null ? new LatLng(center.getLatitude(), center.getLongitude()) : map.getProjection().fromScreenLocation(point);
    }

    public void onRouteSearched(RouteResult result, int code, IRouteResultListener listener) {
        if (listener != null) {
            listener.onRouteResult(result != null && code == 1000, 0, 0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void onAttachedToWebView() {
    }

    @Override
    public void moveTo(Point point) {
        if (point == null) {
            return;
        }
        center = point;
        AMap map = map();
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
        }
    }

    @Override
    public void zoomTo(float zoom) {
        this.zoom = zoom;
        AMap map = map();
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    @Override
    public void clear() {
        markers.clear();
        overlays.clear();
        AMap map = map();
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void animateBounds(List<Point> points, IncludePadding padding) {
        if (points == null || points.isEmpty()) {
            return;
        }
        double lat = 0;
        double lng = 0;
        for (Point point : points) {
            lat += point.getLatitude();
            lng += point.getLongitude();
        }
        Point middle = new Point();
        middle.setLatitude(lat / points.size());
        middle.setLongitude(lng / points.size());
        moveTo(middle);
    }

    @Override
    public void showMapText(boolean show) {
    }

    @Override
    public void showLocation() {
        AMap map = map();
        if (map != null) {
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void setTrafficEnable(boolean enable) {
        traffic = enable;
        AMap map = map();
        if (map != null) {
            map.setTrafficEnabled(enable);
        }
    }

    @Override
    public void setCompass(boolean show) {
        compass = show;
    }

    @Override
    public void setScaleControl(boolean show) {
        scaleControl = show;
    }

    @Override
    public void setGestureEnable(boolean enable) {
        gestures = enable;
    }

    @Override
    public void addMarkers(List<Marker> list) {
        if (list == null) {
            return;
        }
        markers.addAll(list);
        AMap map = map();
        if (map != null) {
            for (Marker marker : list) {
                map.addMarker(new MarkerOptions().position(new LatLng(marker.latitude, marker.longitude)).title(marker.title));
            }
        }
    }

    @Override
    public void addTileOverlay(TileOverlay tileOverlay) {
        overlays.add(tileOverlay);
    }

    @Override
    public void addControls(List<Control> controls) {
        if (controls != null) {
            overlays.addAll(controls);
        }
    }

    @Override
    public void addPolygons(List<Polygon> polygons) {
        if (polygons != null) {
            overlays.addAll(polygons);
        }
    }

    @Override
    public void addPolylines(List<Polyline> polylines) {
        if (polylines != null) {
            overlays.addAll(polylines);
        }
    }

    @Override
    public void addCircles(List<Circle> circles) {
        if (circles != null) {
            overlays.addAll(circles);
        }
    }

    /** Route search needs the AMap search service; without a map view the route fails. */
    @Override
    public void drawRoute(Route route, IRouteResultListener listener) {
        if (mapView == null || route == null) {
            listener.onRouteResult(false, 0, 0, 0);
            return;
        }
        MapUtils.toAmapRoute(route);
        listener.onRouteResult(false, 0, 0, 0);
    }

    @Override
    public boolean translateMarker(MarkerTranslation translation) {
        if (translation == null || translation.destination == null) {
            return false;
        }
        for (Marker marker : markers) {
            if (marker.id != null && marker.id.equals(translation.markerId)) {
                marker.latitude = translation.destination.getLatitude();
                marker.longitude = translation.destination.getLongitude();
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(HashMap<String, String> params) {
    }

    @Override
    public void setGroundOverlays(JSONArray groundOverlays) {
        if (groundOverlays != null) {
            overlays.add(groundOverlays);
        }
    }

    @Override
    public Point getCenterLocation() {
        return center;
    }
}
