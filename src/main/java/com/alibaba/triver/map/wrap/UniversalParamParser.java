/*
 * Static helpers that read map settings from a string-keyed parameter map or from JSON text, plus
 * the key and event-name constants that MapServiceProxy uses. Each Map overload looks up one fixed
 * key and delegates to a String overload, which parses with fastjson into a model type. getLatLng,
 * getZoom, isZoomButtonEnable, getPoints, getShowLocation and getShowMapText catch failures and
 * return a default. The list, tile overlay, marker translation and route helpers pass parse errors
 * through to the caller.
 */
package com.alibaba.triver.map.wrap;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.LatLng;
import com.alibaba.triver.map.wrap.model.MapData;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.MarkerTranslation;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UniversalParamParser {

    private static final String LATITUDE = "latitude";
    private static final String LONGITUTDE = "longitude";
    private static final String SCALE = "scale";
    private static final String ZOOM_BUTTON_ENABLE = "zoom_button_enable";
    /**
     * Include points are accepted under either the hyphenated key or the camel-case
     * INCLUDE_POINTS2 key.
     */
    private static final String INCLUDE_POINTS = "include-points";
    private static final String INCLUDE_POINTS2 = "includePoints";
    private static final String INCLUDE_PADDING = "include-padding";
    private static final String MARKERS = "markers";
    private static final String POLYGONS = "polygon";
    private static final String CIRCLES = "circles";
    private static final String CONTROLS = "controls";
    private static final String POLYLINES = "polyline";
    private static final String TILE_OVERLAY = "tile-overlay";
    private static final String SHOW_LOCATION = "show-location";
    private static final String SHOW_MAP_TEXT = "show-map-text";

    /**
     * MapServiceProxy.getEventJsonObject adds EVENT_TYPE and BRIDGE_ID to each event it builds.
     */
    static final String EVENT_TYPE = "eventType";
    public static final String SEARCH_TYPE = "searchType";
    static final String CENTER_POSITION = "centerPosition";
    static final String TRANSLATE_MARKER_END = "translateMarkerEnd";
    public static final String TRANSLATE_MARKER = "translateMarker";

    static final String BRIDGE_ID = "bridgeId";
    public static final String ROUTE_MODE = "route-mode";
    public static final String THROUGH_POINTS = "throughPoints";

    private static final String ROUTE_START = "route-start";
    private static final String ROUTE_END = "route-end";
    private static final String ROUTE_COLOR = "route-color";
    private static final String ROUTE_WIDTH = "route-width";
    private static final String ROUTE_CITY = "route-city";

    /**
     * These event names are written as the eventType value of fired events.
     */
    static final String ON_TAP = "onTap";
    static final String ON_CONTROL_TAP = "onControlTap";
    static final String ON_CALLOUT_TAP = "onCalloutTap";
    static final String ON_MARKER_TAP = "onMarkerTap";
    static final String ON_REGION_CHANGE = "onRegionChange";

    /**
     * paramMap must be non-null. A missing key returns null.
     */
    static String getBridgeId(Map<String, String> paramMap) {
        return paramMap.get(BRIDGE_ID);
    }

    /**
     * Both values are parsed in one try block. If latitude parses but longitude is missing or
     * malformed, latitude is kept and longitude stays 0. Example: {"latitude":"30.2"} gives
     * LatLng(30.2, 0), because parseDouble(null) throws and the exception is caught.
     */
    public static LatLng getLatLng(Map<String, String> paramMap) {
        String lat = paramMap.get(LATITUDE);
        String lng = paramMap.get(LONGITUTDE);
        double latitude = 0;
        double longitude = 0;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Copies the centre coordinates of the MapData; data must be non-null.
     */
    static Point getPoint(MapData data) {
        Point point = new Point();
        point.setLongitude(data.longitude);
        point.setLatitude(data.latitude);
        return point;
    }

    /**
     * Falls back to the camel-case key when the hyphenated one is missing or empty. If both are
     * absent, getPoints receives null.
     */
    static List<Point> getIncludePoints(Map<String, String> paramMap) {
        String includeJson = paramMap.get(INCLUDE_POINTS);
        if (includeJson == null || includeJson.isEmpty()) {
            includeJson = paramMap.get(INCLUDE_POINTS2);
        }
        return getPoints(includeJson);
    }

    public static float getZoom(Map<String, String> paramMap) {
        String scaleStr = paramMap.get(SCALE);
        return getZoom(scaleStr);
    }

    /**
     * Returns 16 when the text is null or not a number, since parseFloat throws in both cases.
     * Example: "12.5" gives 12.5 and "abc" gives 16.
     */
    public static float getZoom(String scaleStr) {
        float DEFAULT_ZOOM = 16f;
        try {
            return Float.parseFloat(scaleStr);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return DEFAULT_ZOOM;
    }

    /**
     * Only "true", in any letter case, gives true. A missing key or any other text gives false.
     */
    public static boolean isZoomButtonEnable(Map<String, String> paramMap) {
        String zoomButtonEnable = paramMap.get(ZOOM_BUTTON_ENABLE);
        try {
            if (zoomButtonEnable != null) {
                return Boolean.parseBoolean(zoomButtonEnable);
            }
        } catch (Throwable e) {
            // catch all for parseBoolean
        }
        return false;
    }

    /**
     * Malformed JSON is logged and replaced by an empty mutable list.
     */
    public static List<Point> getPoints(String includeJson) {
        try {
            return JSONArray.parseArray(includeJson, Point.class);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return new ArrayList<>();
    }

    static List<Marker> getMarkerList(Map<String, String> paramMap) {
        String markerListStr = paramMap.get(MARKERS);
        return getMarkerList(markerListStr);
    }

    /**
     * There is no catch, so malformed marker JSON throws to the caller; the other list parsers
     * below behave the same way.
     */
    public static List<Marker> getMarkerList(String markerJson) {
        return JSONArray.parseArray(markerJson, Marker.class);
    }

    static List<Polygon> getPolygonList(Map<String, String> paramMap) {
        String polygonListStr = paramMap.get(POLYGONS);
        return getPolygonList(polygonListStr);
    }

    static List<Polygon> getPolygonList(String polygonListStr) {
        return JSONArray.parseArray(polygonListStr, Polygon.class);
    }

    static List<Polyline> getPolylineList(Map<String, String> paramMap) {
        String polylineListStr = paramMap.get(POLYLINES);
        return getPolylineList(polylineListStr);
    }

    public static List<Polyline> getPolylineList(String polylineListStr) {
        return JSONArray.parseArray(polylineListStr, Polyline.class);
    }

    public static TileOverlay getTileOverlay(Map<String, String> paramMap) {
        String tileOverlayStr = paramMap.get(TILE_OVERLAY);
        return getTileOverlay(tileOverlayStr);
    }

    public static TileOverlay getTileOverlay(String tileOverlayStr) {
        return JSON.parseObject(tileOverlayStr, TileOverlay.class);
    }

    static List<Circle> getCircleList(Map<String, String> paramMap) {
        String circleListStr = paramMap.get(CIRCLES);
        return getCircleList(circleListStr);
    }

    public static List<Circle> getCircleList(String circleListStr) {
        return JSONArray.parseArray(circleListStr, Circle.class);
    }

    static List<Control> getControlList(Map<String, String> paramMap) {
        String controlListStr = paramMap.get(CONTROLS);
        return getControlList(controlListStr);
    }

    public static List<Control> getControlList(String controlListStr) {
        return JSONArray.parseArray(controlListStr, Control.class);
    }

    /**
     * Defaults to false when the key is missing or empty.
     */
    static boolean getShowLocation(Map<String, String> paramMap) {
        String result = paramMap.get(SHOW_LOCATION);
        boolean showLocation = false;
        try {
            if (!TextUtils.isEmpty(result)) {
                return Boolean.parseBoolean(result);
            }
        } catch (Throwable throwable) {
            //do nothing
        }

        return showLocation;
    }

    /**
     * Defaults to true when the key is missing or empty, so only an explicit value other than
     * "true", such as "false" or "yes", turns map text off.
     */
    static boolean getShowMapText(Map<String, String> paramMap) {
        String result = paramMap.get(SHOW_MAP_TEXT);
        boolean showMapText = true;
        try {
            if (!TextUtils.isEmpty(result)) {
                return Boolean.parseBoolean(result);
            }
        } catch (Throwable throwable) {
            //do nothing
        }
        return showMapText;
    }

    public static MarkerTranslation getMarkerTranslation(String markerTranslation) {
        return JSON.parseObject(markerTranslation, MarkerTranslation.class);
    }

    /**
     * Converts the already parsed bridge data into a Route; data must be non-null.
     */
    public static Route getRoute(JSONObject data) {
        return data.toJavaObject(Route.class);
    }
}
