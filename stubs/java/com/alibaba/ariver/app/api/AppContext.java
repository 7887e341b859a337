// Stand-in for the Ariver container's app context (outside SDK).
package com.alibaba.ariver.app.api;

import android.content.Context;

public class AppContext {
    private final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
