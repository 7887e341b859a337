// Stand-in for the Triver map SDK's Marker model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class Marker {
    public String id;
    public double latitude;
    public double longitude;
    public String title;
    public String iconPath;
}
