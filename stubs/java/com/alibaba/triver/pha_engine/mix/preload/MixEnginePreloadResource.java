// Stand-in for the Triver SDK's preloaded WebView of the mix engine (outside SDK).
package com.alibaba.triver.pha_engine.mix.preload;

import android.taobao.windvane.extra.uc.WVUCWebView;

public class MixEnginePreloadResource {
    private final WVUCWebView webView;

    public MixEnginePreloadResource(WVUCWebView webView) {
        this.webView = webView;
    }

    public WVUCWebView getWebView() {
        return webView;
    }
}
