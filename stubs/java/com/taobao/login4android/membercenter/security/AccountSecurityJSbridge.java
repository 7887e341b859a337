// Stand-in for the Havana login SDK's account-security JS bridge plugin (outside SDK, not served):
// the account pages it serves live on the Havana servers; every action is answered "no handler".
package com.taobao.login4android.membercenter.security;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class AccountSecurityJSbridge extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
