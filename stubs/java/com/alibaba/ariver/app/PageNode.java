// Stand-in for the Ariver container's page (outside SDK): one page of an app, shown in the
// container screen; events its components send to the web side are logged (no web side here).
package com.alibaba.ariver.app;

import android.app.Activity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

public class PageNode extends NodeInstance implements Page {
    private static int sNextPageId = 1;
    private final App app;
    private final String url;
    private final int pageId;
    private PageContext pageContext;
    private boolean destroyed;

    public PageNode(App app, String url) {
        super(app);
        this.app = app;
        this.url = url;
        synchronized (PageNode.class) {
            this.pageId = sNextPageId++;
        }
    }

    public void bindActivity(Activity activity) {
        pageContext = new PageContext(activity);
    }

    @Override
    public App getApp() {
        return app;
    }

    @Override
    public PageContext getPageContext() {
        return pageContext;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getOriginalURI() {
        return url;
    }

    @Override
    public String getPageURI() {
        return url;
    }

    @Override
    public void backPressed() {
        app.popPage();
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendEventToWeb(String eventName, JSONObject data) {
        RVLogger.d("PageNode", "event to web " + eventName + " " + data);
    }
}
