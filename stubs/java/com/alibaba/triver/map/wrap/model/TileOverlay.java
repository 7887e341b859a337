// Stand-in for the Triver map SDK's TileOverlay model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class TileOverlay {
    public String url;
    public int type;
}
