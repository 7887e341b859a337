package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;

/**
 * Panel of the input area: sized by BaseLayout and driven through ControlService.LifeCycle.
 * onUserChanged and onSuggestRefresh are hooks for panels that react to a change of user or to a
 * refresh request.
 */
public class WDIMELayout extends BaseLayout {

    public WDIMELayout(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void onUserChanged(boolean isLogin) {
    }

    protected void onSuggestRefresh() {
    }
}
