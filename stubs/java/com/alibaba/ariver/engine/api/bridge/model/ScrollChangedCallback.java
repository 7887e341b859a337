// Stand-in for the Ariver container's scroll callback (outside SDK).
package com.alibaba.ariver.engine.api.bridge.model;

public interface ScrollChangedCallback {
    void onScroll(int x, int y);
}
