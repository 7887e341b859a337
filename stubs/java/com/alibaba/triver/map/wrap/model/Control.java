// Stand-in for the Triver map SDK's Control model (outside SDK), filled from the page's JSON.
package com.alibaba.triver.map.wrap.model;

public class Control {
    public String id;
    public String iconPath;
    public boolean clickable;
}
