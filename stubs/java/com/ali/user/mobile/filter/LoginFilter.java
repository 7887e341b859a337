// Stand-in for the Havana login SDK's login filter (outside SDK, not served): an app's step run
// after a Havana login succeeded, before the login screen closes.
package com.ali.user.mobile.filter;

import android.app.Activity;

public interface LoginFilter {
    void onLoginSuccess(Activity activity, LoginFilterCallback callback);

    void onLoginFail(int code, String message);
}
