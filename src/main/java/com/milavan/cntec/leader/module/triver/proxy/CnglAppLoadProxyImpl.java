/*
 * Changes the mini-app loading screen so that both the first display and later info updates show a
 * fixed app name and no logo, whatever the entry info held.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import android.view.View;

import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.EntryInfo;
import com.alibaba.triver.kit.impl.AppLoadProxyImpl;

/**
 * app load page
 */
public class CnglAppLoadProxyImpl extends AppLoadProxyImpl {

    @Override
    public void showAppLoading(View appLoadingView, TinyApp app, EntryInfo entryInfo) {
        // The entry info is changed in place before the parent renders it, so the caller's object
        // keeps these values afterwards.
        entryInfo.appLogo = null;
        entryInfo.appName = "示例应用";

        super.showAppLoading(appLoadingView, app, entryInfo);
    }

    @Override
    public void updateAppInfo(View appLoadingView, EntryInfo entryInfo) {

        entryInfo.appLogo = null;
        entryInfo.appName = "示例应用";

        super.updateAppInfo(appLoadingView, entryInfo);
    }


}
