// Stand-in for the Triver map SDK's Circle model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class Circle {
    public double latitude;
    public double longitude;
    public double radius;
    public String color;
    public String fillColor;
}
