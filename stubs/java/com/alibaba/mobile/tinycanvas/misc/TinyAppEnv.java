// Stand-in for TinyCanvas/GCanvas's mini-app environment of a canvas (outside SDK).
package com.alibaba.mobile.tinycanvas.misc;

public class TinyAppEnv {
    private String appId;
    private String appSessionId;
    private String pagePath;
    private String pageId;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppSessionId() { return appSessionId; }
    public void setAppSessionId(String appSessionId) { this.appSessionId = appSessionId; }
    public String getPagePath() { return pagePath; }
    public void setPagePath(String pagePath) { this.pagePath = pagePath; }
    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
}
