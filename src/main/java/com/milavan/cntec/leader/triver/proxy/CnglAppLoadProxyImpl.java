/*
 * Shows every mini app's loading screen and app info with no logo and a fixed app name. It
 * rewrites the EntryInfo before passing it to the base Triver implementation.
 */
package com.milavan.cntec.leader.triver.proxy;

import android.view.View;

import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.EntryInfo;
import com.alibaba.triver.kit.impl.AppLoadProxyImpl;

public class CnglAppLoadProxyImpl extends AppLoadProxyImpl {
    @Override
    public void showAppLoading(View contaienrView, TinyApp app, EntryInfo entryInfo) {
        // The passed EntryInfo is changed in place, before the super call, so the base class draws
        // the replaced values.
        entryInfo.appLogo = null;
        entryInfo.appName = "菜鸟驿站商业";
        super.showAppLoading(contaienrView,app, entryInfo);
    }

    @Override
    public void updateAppInfo(View contaienrView,EntryInfo entryInfo) {
        entryInfo.appLogo = null;
        entryInfo.appName = "菜鸟驿站商业";
        super.updateAppInfo(contaienrView,entryInfo);
    }
}
