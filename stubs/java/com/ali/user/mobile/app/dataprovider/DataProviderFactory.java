// Stand-in for the Havana (AliUser) login SDK's provider registry (outside SDK, not served):
// keeps the provider handed to Login.init; the application context is the running app's.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

public class DataProviderFactory {
    private static IDataProvider dataProvider;

    public static void setDataProvider(IDataProvider provider) {
        dataProvider = provider;
    }

    public static IDataProvider getDataProvider() {
        if (dataProvider == null) {
            dataProvider = new com.taobao.login4android.login.DefaultTaobaoAppProvider();
        }
        return dataProvider;
    }

    /**
     * The running application; the provider's context when none can be found.
     */
    public static Context getApplicationContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Context application = (Context) activityThread.getMethod("currentApplication").invoke(null);
            if (application != null) {
                return application;
            }
        } catch (Exception e) {
            // no running application
        }
        return dataProvider != null && dataProvider.getContext() != null
                ? dataProvider.getContext().getApplicationContext() : null;
    }
}
