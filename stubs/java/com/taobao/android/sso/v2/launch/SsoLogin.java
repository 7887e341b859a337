// Stand-in for the SSO (log in with the Taobao app) SDK (outside SDK, not served): the Taobao app
// answers an SSO request by starting the app's result screen with the SSO token in the extras
// ("ssoToken"); handleResultIntent reports it, or a failure when the intent carries none.
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public class SsoLogin {
    public static final String EXTRA_SSO_TOKEN = "ssoToken";

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        if (listener == null) {
            return;
        }
        if (intent != null && intent.getStringExtra(EXTRA_SSO_TOKEN) != null) {
            listener.onSuccess(intent);
        } else {
            listener.onFail(new SSOException("no sso result"));
        }
    }
}
