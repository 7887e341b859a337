package com.milavan.cnloginsdk.network.callback;

import com.ali.user.mobile.base.ui.BaseActivity;

/**
 * Runs on the login screen that opens after a logout caused by a mobile-number change.
 */
public interface SeizeMobileLogoutCallback {
    void onResult(BaseActivity activity);
}
