// Stand-in for the Triver map SDK's Polygon model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class Polygon {
    public java.util.List<Point> points;
    public String color;
    public String fillColor;
}
