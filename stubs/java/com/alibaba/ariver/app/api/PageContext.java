// Stand-in for the Ariver container's page context (outside SDK): the screen a page is shown in.
package com.alibaba.ariver.app.api;

import android.app.Activity;

public class PageContext {
    private final Activity activity;

    public PageContext(Activity activity) {
        this.activity = activity;
    }

    /** Null: the container screen of this host has no title bar. */
    public com.alibaba.ariver.app.api.ui.titlebar.TitleBar getTitleBar() {
        return null;
    }

    public Activity getActivity() {
        return activity;
    }
}
