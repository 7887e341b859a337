/*
 * Wraps a pluggable IMapService map implementation. It turns mini-app map parameters into calls on
 * that implementation and turns map interactions back into JSON events. The constructor stores the
 * activity, app and initial parameters and makes itself the static instance. registerMapImpl must
 * run afterwards to set and initialise mapService; the null-checked forwarding methods do nothing
 * until then, while the lifecycle methods assume it is already set. update merges new parameters
 * into the static sLastParams, reparses them into the static sLastMapData, clears the map and
 * re-applies every overlay in a fixed order. Event callbacks build JSON through
 * getEventJsonObject, tagged with the event name and the bridge id from sLastParams, and hand it
 * to the MapEventFirer.
 */
package com.alibaba.triver.map.wrap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.triver.map.wrap.model.CallbackMarker;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.IncludePadding;
import com.alibaba.triver.map.wrap.model.MapData;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.MarkerTranslation;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapServiceProxy {

    private Activity mActivity;
    private IMapService mapService;
    /**
     * Static, so it is shared by every proxy. The constructor replaces it with the caller's own
     * map object, update merges into it, and registerMapImpl and getEventJsonObject read it.
     */
    private static Map<String, String> sLastParams;
    /**
     * Holds the most recently constructed proxy, because each constructor call overwrites it.
     */
    private static MapServiceProxy sInstance;
    private App mApp;
    private MapEventFirer mEventFirer;
    /**
     * The last MapData that update parsed successfully. It is null until then, and it keeps its
     * previous value when a parse returns null.
     */
    private static MapData sLastMapData;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * params map is stored by reference, so later update calls write into that same map.
     */
    MapServiceProxy(Context activity, App app, Map params) {
        mActivity = (Activity) activity;
        mApp = app;
        sLastParams = params;
        sInstance = this;
    }

    public static MapServiceProxy getInstance() {
        return sInstance;
    }

    /**
     * The lifecycle methods call mapService without a null check, so registerMapImpl must have run
     * before them.
     */
    public void onCreate(Bundle savedInstanceState) {
        mapService.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapService.onResume();
    }

    public void onPause() {
        mapService.onPause();
    }

    public void onDestroy() {
        mapService.onDestroy();
    }



    <T extends IMapService> void registerMapImpl(T instance) {
        try {
            mapService = instance;
            mapService.init(getContext(), mApp, sLastParams);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    View getView() {
        return mapService != null ? mapService.getView() : null;
    }

    void onAttachedToWebView() {
        if (mapService != null) {
            mapService.onAttachedToWebView();
        }
    }

    /**
     * Centres on the latitude and longitude of the last MapData. If sLastMapData is null, getPoint
     * throws, the exception is swallowed and the map does not move.
     */
    void moveTo() {
        try {
            if (mapService != null) {
                mapService.moveTo(UniversalParamParser.getPoint(sLastMapData));
            }
        } catch (Exception e) {
            //ignore
        }
    }

    void moveTo(Point point) {
        try {
            if (mapService != null) {
                mapService.moveTo(point);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Uses the scale from the last MapData. A null sLastMapData ends in a swallowed
     * NullPointerException.
     */
    void zoomTo() {
        try {
            if (mapService != null) {
                float zoom = sLastMapData.scale;
                mapService.zoomTo(zoom);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    void zoomTo(float scale) {
        try {
            if (mapService != null) {
                mapService.zoomTo(scale);
            }
        } catch (Exception e) {
            //ignore
        }
    }


    void clear() {
        if (mapService != null) {
            mapService.clear();
        }
    }

    /**
     * Either list or padding may be null and is passed on as null. With no MapData at all, nothing
     * is called.
     */
    private void animateBounds() {
        List<Point> includePoints = null;
        IncludePadding includePadding = null;
        if (sLastMapData != null) {
            if (sLastMapData.includePoints != null) {
                includePoints = sLastMapData.includePoints;
            }
            if (sLastMapData.includePadding != null) {
                includePadding = sLastMapData.includePadding;
            }
            this.animateBounds(includePoints, includePadding);
        }
    }

    public void animateBounds(List<Point> includePoints, IncludePadding padding) {
        if (mapService != null) {
            mapService.animateBounds(includePoints, padding);
        }
    }

    /**
     * The setting is an integer flag: any value above 0 shows the text, and 0 or below hides it. A
     * null setting is caught.
     */
    private void showMapText() {
        try {
            if (mapService != null) {
                mapService.showMapText(sLastMapData.setting.showMapText > 0);
            }
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * Each integer flag becomes true only when it is above 0. Everything runs in one try block, so
     * an exception in any setter skips the remaining settings. A null sLastMapData is caught the
     * same way.
     */
    private void applySetting() {
        try {
            if (sLastMapData.setting != null) {
                setGestureEnable(sLastMapData.setting.gestureEnable > 0);
                setScaleControl(sLastMapData.setting.showScale > 0);
                setCompass(sLastMapData.setting.showCompass > 0);
                setTrafficEnable(sLastMapData.setting.trafficEnabled > 0);
                showMapText();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Calls the implementation only when showLocation is true. A false value makes no call, so the
     * map keeps whatever state it already had.
     */
    void showLocation() {
        try {
            if (mapService != null && sLastMapData.showLocation) {
                mapService.showLocation();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    void setTrafficEnable(boolean show) {
        try {
            if (mapService != null) {
                mapService.setTrafficEnable(show);
            }
        } catch (Exception e) {
            //ignore
        }

    }

    void setCompass(boolean show) {
        if (mapService != null) {
            mapService.setCompass(show);
        }
    }

    void setScaleControl(boolean show) {
        if (mapService != null) {
            mapService.setScaleControl(show);
        }
    }

    void setGestureEnable(boolean show) {
        if (mapService != null) {
            mapService.setGestureEnable(show);
        }
    }


    /**
     * The marker list may be null. It is forwarded unchanged, and its handling is left to the
     * implementation.
     */
    private void addMarkers() {
        if (sLastMapData != null) {
            List<Marker> markerList = sLastMapData.markers;
            addMarkers(markerList);
        }
    }

    public void addMarkers(List<Marker> markerList) {
        if (mapService != null) {
            mapService.addMarkers(markerList);
        }
    }

    void addTileOverlay(TileOverlay tileOverlay) {
        if (mapService != null) {
            mapService.addTileOverlay(tileOverlay);
        }
    }

    private void addControls() {
        if (sLastMapData != null) {
            List<Control> controlList = sLastMapData.controls;
            addControls(controlList);
        }
    }

    void addControls(List<Control> controlList) {
        if (mapService != null) {
            mapService.addControls(controlList);
        }
    }

    private void addPolygons() {
        if (sLastMapData != null) {
            List<Polygon> polygonList = sLastMapData.polygon;
            addPolygons(polygonList);
        }
    }

    void addPolygons(List<Polygon> polygonList) {
        if (mapService != null) {
            mapService.addPolygons(polygonList);
        }
    }

    private void addPolylines() {
        if (sLastMapData != null) {
            List<Polyline> paramPolylines = sLastMapData.polyline;
            addPolylines(paramPolylines);
        }
    }

    /**
     * Unlike the other add methods, failures from the implementation are caught and logged here
     * rather than propagated.
     */
    void addPolylines(List<Polyline> paramPolylines) {
        try {
            if (mapService != null) {
                mapService.addPolylines(paramPolylines);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

    }

    private void addCircles() {
        if (sLastMapData != null) {
            List<Circle> circleList = sLastMapData.circles;
            addCircles(circleList);
        }
    }

    public void addCircles(List<Circle> circleList) {
        if (mapService != null) {
            mapService.addCircles(circleList);
        }
    }


    void drawRoute(Route route, IRouteResultListener listener) {
        if (mapService != null) {
            mapService.drawRoute(route, listener);
        }
    }

    public boolean translateMarker(MarkerTranslation markerTranslation) {
        if (mapService != null) {
            return mapService.translateMarker(markerTranslation);
        }
        return false;
    }

    void setEventFirer(MapEventFirer eventFirer) {
        mEventFirer = eventFirer;
    }

    /**
     * Order matters. Every value is converted to a String and merged into sLastParams, so keys
     * absent from this call keep their older values, while sLastMapData reflects only this call's
     * JSON. When the conversion yields null, the block is skipped but the replay below still uses
     * the previous MapData. The map is cleared, then settings, location, centre, markers,
     * controls, polygons, polylines, circles, tile overlay and ground overlays are re-added.
     * animateBounds comes after moveTo, so a bounds fit is the last camera change issued.
     * postInvalidate requests a redraw from any thread.
     */
    public void update(final JSONObject paramJson) {
        HashMap<String, String> paramMap = JSONObject.parseObject(JSON.toJSONString(paramJson), new TypeReference<HashMap<String, String>>() {
        });
        if (paramMap != null) {
            if (sLastParams == null) {
                sLastParams = new HashMap<>();
            }
            sLastParams.putAll(paramMap);
            MapData mapData = MapData.toMapData(paramJson.toJSONString());
            if (mapData != null) {
                sLastMapData = mapData;
            }
            if (mapService != null) {
                mapService.clear();
                mapService.update(paramMap);
            }
        }
        applySetting();
        showLocation();
        moveTo();
        addMarkers();
        addControls();
        addPolygons();
        addPolylines();
        addCircles();
        addTileOverlay();
        setGroundOverlays();
        animateBounds();
        View view = getView();
        if (view != null) {
            view.postInvalidate();
        }
    }

    /**
     * The event carries only eventType and bridgeId, because no value object is passed.
     */
    public void onMarkerTranslationEnd() {
        if (mEventFirer != null) {
            mEventFirer.fire(getEventJsonObject(null, UniversalParamParser.TRANSLATE_MARKER_END));
        }
    }

    /**
     * A null sLastMapData throws inside the try and is ignored.
     */
    public void addTileOverlay() {
        try {
            if (sLastMapData.tileOverlay != null) {
                if (mapService != null) {
                    mapService.addTileOverlay(sLastMapData.tileOverlay);
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void setGroundOverlays() {
        try {
            if (sLastMapData.groundOverlays != null) {
                if (mapService != null) {
                    mapService.setGroundOverlays(sLastMapData.groundOverlays);
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * An empty or null id is dropped silently. Otherwise the event holds the serialised
     * CallbackMarker plus eventType onCalloutTap and bridgeId.
     */
    public void onInfoWindowClick(String eventValue) {
        if (!TextUtils.isEmpty(eventValue) && mEventFirer != null) {
            CallbackMarker event = new CallbackMarker();
            event.setId(eventValue);
            mEventFirer.fire(getEventJsonObject(event, UniversalParamParser.ON_CALLOUT_TAP));
        }
    }

    public void onMarkerClick(String eventValue) {
        if (!TextUtils.isEmpty(eventValue) && mEventFirer != null) {
            CallbackMarker event = new CallbackMarker();
            event.setId(eventValue);
            mEventFirer.fire(getEventJsonObject(event, UniversalParamParser.ON_MARKER_TAP));
        }
    }

    public void onControlClick(String eventValue) {
        if (!TextUtils.isEmpty(eventValue) && mEventFirer != null) {
            CallbackMarker event = new CallbackMarker();
            event.setId(eventValue);
            mEventFirer.fire(getEventJsonObject(event, UniversalParamParser.ON_CONTROL_TAP));
        }
    }

    /**
     * There is no null guard on mEventFirer, so setEventFirer must have been called before the map
     * reports region changes.
     */
    public void onRegionChange(Point point) {
        mEventFirer.fire(getEventJsonObject(point, UniversalParamParser.ON_REGION_CHANGE));
    }

    public void onTap() {
        if (mEventFirer != null) {
            mEventFirer.fire(getEventJsonObject(null, UniversalParamParser.ON_TAP));
        }
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * Returns true only when both an event firer and a centre point exist; the same JSON is then
     * fired as an event and also sent as the bridge response. When it returns false, nothing is
     * sent, so the caller must answer the bridge itself.
     */
    public boolean getCenterLocation(BridgeCallback bridgeCallback) {
        if (mEventFirer != null) {
            Point centerPoint = null;
            if (mapService != null) {
                centerPoint = mapService.getCenterLocation();
            }
            if (centerPoint != null) {
                mEventFirer.fire(getEventJsonObject(centerPoint, UniversalParamParser.CENTER_POSITION));
                bridgeCallback.sendJSONResponse(getEventJsonObject(centerPoint, UniversalParamParser.CENTER_POSITION));
                return true;
            }
        }
        return false;
    }

    /**
     * JSON.toJSON turns a bean into a JSONObject, to which eventType and bridgeId are added.
     * Example: onMarkerClick("m1") produces the marker's fields plus eventType onMarkerTap. Any
     * failure, such as a null sLastParams or a value that does not convert to a JSONObject,
     * returns an empty JSONObject with no eventType.
     */
    private static JSONObject getEventJsonObject(Object eventValue, String eventName) {
        JSONObject event;
        try {
            if (eventValue != null) {
                event = (JSONObject) JSON.toJSON(eventValue);
            } else {
                event = new JSONObject();
            }
            event.put(UniversalParamParser.EVENT_TYPE, eventName);
            event.put(UniversalParamParser.BRIDGE_ID, UniversalParamParser.getBridgeId(sLastParams));
        } catch (Throwable throwable) {
            event = new JSONObject();
        }
        return event;
    }

}
