// Stand-in for the account-binding (UCC) SDK's context holder (outside SDK, not served).
package com.ali.user.open.core.context;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class KernelContext {
    private static volatile Context applicationContext;

    public static void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext != null ? applicationContext : DataProviderFactory.getApplicationContext();
    }
}
