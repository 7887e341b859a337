// Stand-in for the Ariver container's app (outside SDK): an app id, its start parameters and a
// stack of pages; pushing a page asks the PushWindowPoint extensions first.
package com.alibaba.ariver.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;

import java.util.HashMap;
import java.util.Map;

public class AppNode extends NodeInstance implements App {
    public interface PageListener {
        void onPageChanged(App app, Page activePage);
    }

    private String appId;
    private Bundle startParams = new Bundle();
    private Bundle sceneParams = new Bundle();
    private final long startToken = generateNodeId();
    private Context context;
    private Activity activity;
    private boolean destroyed;
    private PageListener pageListener;
    private final Map<String, Boolean> booleanValues = new HashMap<>();

    public AppNode(AppManager appManager) {
        super(appManager);
    }

    public AppNode(Parcel in) {
        super();
        appId = in.readString();
        startParams = in.readBundle(getClass().getClassLoader());
    }

    /** Called by the container when it starts the app. */
    public void setup(Context context, String appId, Bundle startParams, Bundle sceneParams) {
        this.context = context;
        this.appId = appId;
        if (startParams != null) {
            this.startParams = startParams;
        }
        if (sceneParams != null) {
            this.sceneParams = sceneParams;
        }
    }

    public void bindActivity(Activity activity, PageListener listener) {
        this.activity = activity;
        this.pageListener = listener;
        for (Node child : getChildren()) {
            if (child instanceof PageNode) {
                ((PageNode) child).bindActivity(activity);
            }
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    @Override
    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public long getStartToken() {
        return startToken;
    }

    @Override
    public Page getActivePage() {
        Node top = getTopChild();
        return top instanceof Page ? (Page) top : null;
    }

    @Override
    public AppContext getAppContext() {
        return new AppContext(activity != null ? activity : context);
    }

    @Override
    public Page pushPage(String url, Bundle params) {
        Page from = getActivePage();
        if (from != null) {
            PushWindowPoint point = ExtensionPoint.as(PushWindowPoint.class).node(from).create();
            if (point != null && point.interceptPushWindow(from, url, params)) {
                return null;
            }
        }
        return showPage(url);
    }

    /** Shows url as a new top page without asking the extensions (first page, relaunch). */
    public Page showPage(String url) {
        PageNode page = new PageNode(this, url);
        if (activity != null) {
            page.bindActivity(activity);
        }
        pushChild(page);
        notifyPageChanged();
        return page;
    }

    @Override
    public boolean popPage(com.alibaba.fastjson.JSONObject params) {
        return popPage();
    }

    @Override
    public boolean popPage() {
        Node top = popChild();
        if (top instanceof PageNode) {
            ((PageNode) top).destroy();
        }
        if (getActivePage() == null) {
            exit();
        } else {
            notifyPageChanged();
        }
        return top != null;
    }

    @Override
    public void relaunchToUrl(String url, Bundle options, Bundle initData) {
        Node top;
        while ((top = popChild()) != null) {
            if (top instanceof PageNode) {
                ((PageNode) top).destroy();
            }
        }
        showPage(url);
    }

    private void notifyPageChanged() {
        if (pageListener != null) {
            pageListener.onPageChanged(this, getActivePage());
        }
    }

    @Override
    public void putBooleanValue(String key, boolean value) {
        booleanValues.put(key, value);
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void exit() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        Node parent = getParentNode();
        if (parent instanceof NodeInstance) {
            ((NodeInstance) parent).removeChild(this);
        }
        if (pageListener != null) {
            pageListener.onPageChanged(this, null);
        }
    }
}
