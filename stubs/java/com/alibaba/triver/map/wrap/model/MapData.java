// Stand-in for the Triver map SDK's map component data (outside SDK): the page's attributes of a <map>.
package com.alibaba.triver.map.wrap.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class MapData {
    public double latitude;
    public double longitude;
    public float scale = 16f;
    public boolean showLocation;
    public Setting setting;
    public List<Point> includePoints;
    public IncludePadding includePadding;
    public List<Marker> markers;
    public List<Control> controls;
    public List<Polygon> polygon;
    public List<Polyline> polyline;
    public List<Circle> circles;
    public TileOverlay tileOverlay;
    public JSONArray groundOverlays;

    public static class Setting {
        public int gestureEnable = 1;
        public int showScale = 1;
        public int showCompass;
        public int trafficEnabled;
        public int showMapText = 1;
    }

    public static MapData toMapData(String json) {
        return JSON.parseObject(json, MapData.class);
    }
}
