// Stand-in for TinyCanvas/GCanvas's image load request (outside SDK).
package com.alibaba.mobile.tinycanvas.plugin;

import java.util.Map;

public class TinyImageLoadParams {
    public String sessionId;
    public String path;
    public Map<String, Object> extParams;
}
