// Stand-in for the Triver map SDK's IncludePadding model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class IncludePadding {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
