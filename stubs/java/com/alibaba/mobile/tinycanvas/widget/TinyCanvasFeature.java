// Stand-in for TinyCanvas/GCanvas's canvas feature switches (outside SDK).
package com.alibaba.mobile.tinycanvas.widget;

public class TinyCanvasFeature {
    public boolean enableOffscreen;
}
