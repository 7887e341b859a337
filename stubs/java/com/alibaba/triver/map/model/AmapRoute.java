// Stand-in for the Triver map SDK's AMap route request (outside SDK).
package com.alibaba.triver.map.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class AmapRoute {
    public enum Type {
        WALK, DRIVE, RIDE, BUS;

        public static Type fromString(String type) {
            if (type == null) {
                return WALK;
            }
            switch (type.toLowerCase()) {
                case "drive":
                    return DRIVE;
                case "ride":
                    return RIDE;
                case "bus":
                    return BUS;
                default:
                    return WALK;
            }
        }
    }

    private String city;
    private String destinationCity;
    private LatLng start;
    private LatLng end;
    private float width;
    private int color;
    private Type type;
    private List<LatLonPoint> throughPoints;
    private int mode;

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDestinationCity() { return destinationCity; }
    public void setDestinationCity(String destinationCity) { this.destinationCity = destinationCity; }
    public LatLng getStart() { return start; }
    public void setStart(LatLng start) { this.start = start; }
    public LatLng getEnd() { return end; }
    public void setEnd(LatLng end) { this.end = end; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public Type getType() { return type; }
    public void setType(Type type) { this.type = type; }
    public List<LatLonPoint> getThroughPoints() { return throughPoints; }
    public void setThroughPoints(List<LatLonPoint> throughPoints) { this.throughPoints = throughPoints; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
}
