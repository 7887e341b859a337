// Stand-in for the Triver SDK's mini-app WebView (outside SDK). The stand-in host has no UC (U4) core.
package com.alibaba.triver.triver_render.render;

import android.content.Context;
import android.webkit.WebView;

public class WMLTRWebView extends WebView {
    private boolean templateRender;

    public WMLTRWebView(Context context) {
        super(context);
    }

    public static boolean isU4Core() {
        return false;
    }

    /** Returns at once: there is no UC core to wait for. */
    public static void waitForU4Core() {
    }

    public boolean isTemplateRender() {
        return templateRender;
    }

    public void setTemplateRender(boolean templateRender) {
        this.templateRender = templateRender;
    }
}
