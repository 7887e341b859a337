// Stand-in for the Triver map SDK's map point (outside SDK).
package com.alibaba.triver.map.wrap.model;

public class Point {
    private double latitude;
    private double longitude;

    public static Point fromLatLng(LatLng latLng) {
        Point point = new Point();
        point.setLatitude(latLng.latitude);
        point.setLongitude(latLng.longitude);
        return point;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
