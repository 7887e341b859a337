/*
 * Subtype of RenderPreloadResource, so the scheduler can keep and return basic-render results by
 * their own class.
 */
package com.alibaba.triver.preload.impl.render;

import com.alibaba.triver.triver_render.render.WMLTRWebView;

public class BasicMiniAppRenderPreloadResource extends RenderPreloadResource {
    public BasicMiniAppRenderPreloadResource(WMLTRWebView webView, long pageId) {
        super(webView, pageId);
    }
}
