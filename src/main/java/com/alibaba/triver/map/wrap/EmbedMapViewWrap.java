/*
 * Embeds a map view in a mini-app page and connects it to the page's JavaScript bridge. getView
 * creates a MapServiceProxy once an activity is available, registers the IMapService
 * implementation, and installs an event firer that sends map events back to the page; later calls
 * reuse the existing view. Bridge messages are run on the UI executor and dispatched by action
 * name to proxy methods, with payloads parsed through fastjson and UniversalParamParser. Render
 * payloads and web view resume, pause, destroy and attach events are passed to the proxy only once
 * it exists.
 */
package com.alibaba.triver.map.wrap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;

import java.util.List;
import java.util.Map;

public class EmbedMapViewWrap extends BaseEmbedView {

    private static final String TAG = "EmbedMapView";
    public static final String TYPE = "map";

    /**
     * Created lazily in getView; until then it is null, and every method that uses it checks for
     * null first.
     */
    private MapServiceProxy mMapProxy;

    private JSONObject mOrigin;


    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) {
        // Stays null when there is no outer page, page context or activity, so the caller then
        // gets no view.
        View view = null;
        Page page = mOuterPage;
        if (page != null) {
            PageContext pageContext = page.getPageContext();
            if (pageContext != null) {
                Activity activity = pageContext.getActivity();
                if (activity != null) {
                    // Reuse path: the existing proxy's view is returned after calling update(null)
                    // on it, so a second map is not built.
                    if (mMapProxy != null && mMapProxy.getView() != null) {
                        mMapProxy.update(null);
                        view = mMapProxy.getView();
                    } else {

                        // params are the embed attributes from the page and are given to the proxy
                        // at construction.
                        mMapProxy = new MapServiceProxy(activity, mOuterApp, params);

                        // The concrete map service comes from RVProxy and is registered before
                        // onCreate, which gets an empty Bundle; the event firer is set before the
                        // view is taken.
                        IMapService iMapService = RVProxy.get(IMapService.class);
                        mMapProxy.registerMapImpl(iMapService);
                        mMapProxy.onCreate(new Bundle());

                        mMapProxy.setEventFirer(new MapEventFirer() {
                            @Override
                            public void fire(JSONObject params) {
                                // Default bridge event name; only an eventType equal to
                                // onRegionChange switches it to bindregionchange, so null params
                                // still go out under the default name.
                                String action = "amap-bridge-event";
                                if (params != null && params.containsKey("eventType") && "onRegionChange".equals(params.get("eventType"))) {
                                    action = "bindregionchange";
                                }
                                sendEvent(action, params, null);
                            }
                        });
                        view = mMapProxy.getView();
                    }
                }
            }
        }

        return view;
    }

    @Override
    public void onReceivedMessage(final String action, final JSONObject data, final BridgeCallback callback) {
        // Every message is handled on the UI executor, so proxy calls run there and this method
        // returns at once; action, data and callback are final so the Runnable can use them.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Messages that arrive before getView has created the proxy are dropped and
                    // the callback gets no response.
                    if (mMapProxy == null) {
                        return;
                    }
                    // data is serialized back to a string so each branch can parse it into its own
                    // model type.
                    String param = JSON.toJSONString(data);
                    if ("moveTo".equals(action) || "moveToLocation".equals(action)) {
                        Point point = JSONObject.parseObject(param, Point.class);
                        mMapProxy.moveTo(point);
                    } else if ("zoomTo".equals(action)) {
                        JSONObject params = JSONObject.parseObject(param);
                        // zoomLevel may arrive as a number or a string; String.valueOf turns
                        // either into text for getZoom, and a missing key gives the text null.
                        String zoomString = String.valueOf(params.get("zoomLevel"));
                        float zoom = UniversalParamParser.getZoom(zoomString);
                        mMapProxy.zoomTo(zoom);
                    } else if ("addMarkers".equals(action)) {
                        List<Marker> markerList = UniversalParamParser.getMarkerList(param);

                        mMapProxy.addMarkers(markerList);
                    } else if ("addPolylines".equals(action)) {
                        List<Polyline> polylines = UniversalParamParser.getPolylineList(param);
                        mMapProxy.addPolylines(polylines);
                    } else if ("addCircles".equals(action)) {
                        List<Circle> circles = UniversalParamParser.getCircleList(param);
                        mMapProxy.addCircles(circles);
                    } else if ("addControls".equals(action)) {
                        List<Control> controlList = UniversalParamParser.getControlList(param);
                        mMapProxy.addControls(controlList);
                    } else if ("addPolygons".equals(action)) {
                        List<Polygon> polygonList = UniversalParamParser.getPolygonList(param);
                        mMapProxy.addPolygons(polygonList);
                    } else if ("addTileOverlay".equals(action)) {
                        TileOverlay tileOverlay = UniversalParamParser.getTileOverlay(param);
                        mMapProxy.addTileOverlay(tileOverlay);
                    } else if ("showLocation".equals(action)) {
                        mMapProxy.showLocation();
                    } else if ("drawRoute".equals(action) || "showRoute".equals(action)) {
                        // The route is parsed from the JSONObject itself rather than from the
                        // serialized string.
                        Route route = UniversalParamParser.getRoute(data);
                        mMapProxy.drawRoute(route, new IRouteResultListener() {
                            @Override
                            public void onRouteResult(boolean success, float distance, long duration, int pathSize) {
                                JSONObject res = new JSONObject();
                                if (success) {
                                    res.put("success", true);
                                    res.put("distance", distance);
                                    res.put("duration", duration);
                                } else {
                                    res.put("success", false);
                                }
                                callback.sendJSONResponse(res);
                            }
                        });
                    } else if ("clear".equals(action) || "clearRoute".equals(action)) {
                        mMapProxy.clear();
                    } else if ("update".equals(action) || "updateComponents".equals(action)) {
                        mMapProxy.update(data);
                    } else if ("getCenterLocation".equals(action)) {
                        mMapProxy.getCenterLocation(callback);
                    } else if ("translateMarker".equals(action)) {
                        mMapProxy.translateMarker(UniversalParamParser.getMarkerTranslation(param));
                    } else if ("showsCompass".equals(action)) {
                        // Only an isShowsCompass value of exactly 1 enables the compass; any other
                        // integer, or null data, disables it.
                        if (data != null && (Integer) data.get("isShowsCompass") == 1) {
                            mMapProxy.setCompass(true);
                        } else {
                            mMapProxy.setCompass(false);
                        }
                    } else if ("showsScale".equals(action)) {
                        // Same rule as the compass: only isShowsScale equal to 1 turns the scale
                        // control on.
                        if (data != null && (Integer) data.get("isShowsScale") == 1) {
                            mMapProxy.setScaleControl(true);
                        } else {
                            mMapProxy.setScaleControl(false);
                        }
                    } else if ("gestureEnable".equals(action)) {
                        // Gestures are enabled only when isGestureEnable is 1; otherwise, or with
                        // null data, they are disabled.
                        if (data != null && (Integer) data.get("isGestureEnable") == 1) {
                            mMapProxy.setGestureEnable(true);
                        } else {
                            mMapProxy.setGestureEnable(false);
                        }
                    } else if ("moveToLocation".equals(action)) {
                        mMapProxy.update(null);
                    }
                } catch (Throwable t) {
                    RVLogger.e(TAG, "onReceivedMessage exception:", t);
                }
            }
        });
    }

    @Override
    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
        // Only the first non-null render payload is kept in mOrigin. Every payload, null included,
        // still goes to update once a proxy exists.
        if (data != null && mOrigin == null) {
            mOrigin = data;
        }
        if (mMapProxy != null) {
            mMapProxy.update(data);
        }
    }

    @Override
    public void onWebViewResume() {
        if (mMapProxy != null) {
            mMapProxy.onResume();
        }
    }

    @Override
    public void onWebViewPause() {
        if (mMapProxy != null) {
            mMapProxy.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapProxy != null) {
            // The proxy is paused before it is destroyed, so teardown follows the pause step even
            // if the web view was never paused.
            mMapProxy.onPause();
            mMapProxy.onDestroy();
        }
    }


    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onAttachedToWebView() {
        if (mMapProxy != null) {
            mMapProxy.onAttachedToWebView();
        }
    }

    @Override
    public void onDetachedToWebView() {
    }
}
