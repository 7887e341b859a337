// Stand-in for TinyCanvas/GCanvas's canvas session (outside SDK): data shared by a page's canvases.
package com.alibaba.mobile.tinycanvas.session;

import java.util.HashMap;
import java.util.Map;

public class TinyCanvasSession {
    private final Map<String, Object> sessionData = new HashMap<>();

    public Map<String, Object> getSessionData() {
        return sessionData;
    }
}
