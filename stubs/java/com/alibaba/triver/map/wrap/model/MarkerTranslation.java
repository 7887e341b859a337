// Stand-in for the Triver map SDK's MarkerTranslation model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class MarkerTranslation {
    public String markerId;
    public Point destination;
    public long duration;
}
