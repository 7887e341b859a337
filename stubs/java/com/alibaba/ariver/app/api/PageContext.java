// Stand-in for the Ariver container's page context (outside SDK): the screen a page is shown in.
package com.alibaba.ariver.app.api;

import android.app.Activity;

public class PageContext {
    private final Activity activity;

    public PageContext(Activity activity) {
        this.activity = activity;
    }

    private com.alibaba.ariver.app.api.ui.titlebar.TitleBar titleBar;

    public com.alibaba.ariver.app.api.ui.titlebar.TitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(com.alibaba.ariver.app.api.ui.titlebar.TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public Activity getActivity() {
        return activity;
    }
}
