// Stand-in for the Triver SDK's mini-app WebView (outside SDK), a WindVane web view. The stand-in host has no UC (U4) core.
package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

public class WMLTRWebView extends WVUCWebView {
    private boolean templateRender;
    private boolean preload;

    public WMLTRWebView(Context context) {
        super(context);
    }

    public static boolean isU4Core() {
        return false;
    }

    /** Returns at once: there is no UC core to wait for. */
    public static boolean waitForU4Core() {
        return false;
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public boolean isTemplateRender() {
        return templateRender;
    }

    public void setTemplateRender(boolean templateRender) {
        this.templateRender = templateRender;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void destroyWebView() {
        destroy();
    }
}
