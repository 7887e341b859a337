// Stand-in for the Triver SDK's app-load proxy interface (loading screen) (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import android.view.View;

import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.model.EntryInfo;

public interface IAppLoadProxy {
    void showAppLoading(View appLoadingView, TinyApp app, EntryInfo entryInfo);

    void updateAppInfo(View appLoadingView, EntryInfo entryInfo);
}
