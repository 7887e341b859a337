// Stand-in for the Triver map SDK's map service interface (outside SDK; absent from the tree): what MapServiceProxy asks of
// the map implementation.
package com.alibaba.triver.map.wrap;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSONArray;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IMapService {
    void init(Context context, App app, Map<String, String> params);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    View getView();

    void onAttachedToWebView();

    void moveTo(Point point);

    void zoomTo(float zoom);

    void clear();

    void animateBounds(List<Point> points, IncludePadding padding);

    void showMapText(boolean show);

    void showLocation();

    void setTrafficEnable(boolean enable);

    void setCompass(boolean show);

    void setScaleControl(boolean show);

    void setGestureEnable(boolean enable);

    void addMarkers(List<Marker> markers);

    void addTileOverlay(TileOverlay tileOverlay);

    void addControls(List<Control> controls);

    void addPolygons(List<Polygon> polygons);

    void addPolylines(List<Polyline> polylines);

    void addCircles(List<Circle> circles);

    void drawRoute(Route route, IRouteResultListener listener);

    boolean translateMarker(MarkerTranslation translation);

    void update(HashMap<String, String> params);

    void setGroundOverlays(JSONArray groundOverlays);

    Point getCenterLocation();
}
