// Stand-in for the Ariver container's app context (outside SDK).
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.app.api.ui.loading.SplashView;

import android.content.Context;

public class AppContext {
    private final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    /** Null: nothing in this host shows a splash view. */
    public SplashView getSplashView() {
        return null;
    }

    public Context getContext() {
        return context;
    }
}
