// Stand-in for the Havana login SDK's login-state holder (outside SDK, not served).
package com.taobao.login4android.constants;

import android.content.Context;

public class LoginStatus {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
