// Stand-in for the Triver map SDK's Polyline model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class Polyline {
    public java.util.List<Point> points;
    public String color;
    public float width;
}
