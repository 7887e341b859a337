// Stand-in for the Triver map SDK's latitude/longitude pair (outside SDK).
package com.alibaba.triver.map.wrap.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
