// Stand-in for the Triver map SDK's route request model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

import java.util.List;

public class Route {
    private Point routeStart;
    private Point routeEnd;
    private List<Point> throughPoints;
    private String searchType;
    private String routeColor;
    private float routeWidth;
    private String city;
    private String destinationCity;
    private int mode;

    public Point getRouteStart() { return routeStart; }
    public void setRouteStart(Point routeStart) { this.routeStart = routeStart; }
    public Point getRouteEnd() { return routeEnd; }
    public void setRouteEnd(Point routeEnd) { this.routeEnd = routeEnd; }
    public List<Point> getThroughPoints() { return throughPoints; }
    public void setThroughPoints(List<Point> throughPoints) { this.throughPoints = throughPoints; }
    public String getSearchType() { return searchType; }
    public void setSearchType(String searchType) { this.searchType = searchType; }
    public String getRouteColor() { return routeColor; }
    public void setRouteColor(String routeColor) { this.routeColor = routeColor; }
    public float getRouteWidth() { return routeWidth; }
    public void setRouteWidth(float routeWidth) { this.routeWidth = routeWidth; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDestinationCity() { return destinationCity; }
    public void setDestinationCity(String destinationCity) { this.destinationCity = destinationCity; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
}
