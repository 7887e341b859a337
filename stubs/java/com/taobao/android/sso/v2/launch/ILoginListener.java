// Stand-in for the SSO (log in with the Taobao app) SDK's result listener (outside SDK, not served).
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public interface ILoginListener {
    void onSuccess(Intent intent);

    void onFail(SSOException e);
}
