// Stand-in for the Ariver container's page (outside SDK): one page of an app, shown in the
// container screen; keeps the events its components send to the web side.
package com.alibaba.ariver.app;

import android.app.Activity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PageNode extends NodeInstance implements Page {
    public interface WebEventListener {
        void onEvent(Page page, String eventName, JSONObject data);
    }

    private static int sNextPageId = 1;
    private final App app;
    private final String url;
    private final int pageId;
    private PageContext pageContext;
    private boolean destroyed;
    private final List<WebEventListener> eventListeners = new ArrayList<>();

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

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void addWebEventListener(WebEventListener listener) {
        eventListeners.add(listener);
    }

    public void sendEventToWeb(String eventName, JSONObject data) {
        for (WebEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEvent(this, eventName, data);
        }
    }
}
