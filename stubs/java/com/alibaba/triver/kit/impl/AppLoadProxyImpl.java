// Stand-in for the Triver SDK's default app-load proxy: shows the entry name on the loading view (outside SDK).
package com.alibaba.triver.kit.impl;

import android.view.View;
import android.widget.TextView;

import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.EntryInfo;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;

public class AppLoadProxyImpl implements IAppLoadProxy {
    @Override
    public void showAppLoading(View appLoadingView, TinyApp app, EntryInfo entryInfo) {
        updateAppInfo(appLoadingView, entryInfo);
    }

    @Override
    public void updateAppInfo(View appLoadingView, EntryInfo entryInfo) {
        if (appLoadingView instanceof TextView && entryInfo != null) {
            ((TextView) appLoadingView).setText(entryInfo.appName);
        }
    }
}
