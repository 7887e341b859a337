/*
 * Holds one preloaded WMLTRWebView together with its page id, appx deploy version, template
 * version and session id. The template-render flag is stored on the webview itself, so it reads
 * false and setting it does nothing when there is no webview. releaseResource destroys the webview
 * and drops it, after which getWebView returns null.
 */
package com.alibaba.triver.preload.impl.render;

import com.alibaba.triver.triver_render.render.WMLTRWebView;

public class RenderPreloadResource {

    private int appxDepolyVersion;
    private WMLTRWebView webView;
    private long pageId;
    private String templateVerion;
    private String sessionId;

    public RenderPreloadResource(WMLTRWebView webView, long pageId) {
        this.webView = webView;
        this.pageId = pageId;
    }

    public WMLTRWebView getWebView() {
        return webView;
    }

    public long getPageId() {
        return pageId;
    }

    public void setAppxDepolyVersion(int appxDepolyVersion) {
        this.appxDepolyVersion = appxDepolyVersion;
    }

    public int getAppxDepolyVersion() {
        return appxDepolyVersion;
    }

    /**
     * Destroy errors are only printed, and the reference is cleared anyway, so a second call does
     * nothing.
     */
    public void releaseResource() {
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        webView = null;
    }

    public boolean isTemplateRender() {
        return webView == null ? false : webView.isTemplateRender();
    }

    public void setTemplateRender(boolean isTemplateRender) {
        if (webView != null) {
            webView.setTemplateRender(isTemplateRender);
        }
    }

    public String getTemplateVerion() {
        return templateVerion;
    }

    public void setTemplateVerion(String templateVerion) {
        this.templateVerion = templateVerion;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
