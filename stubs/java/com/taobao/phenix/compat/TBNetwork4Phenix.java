// Stand-in for Phenix's network loader setup (a host part): records that it was set up.
package com.taobao.phenix.compat;

import android.content.Context;

public class TBNetwork4Phenix {
    public static boolean httpLoaderSetup;
    public static boolean qualityMonitorSetup;

    public static void setupHttpLoader(Context context) {
        httpLoaderSetup = true;
    }

    public static void setupQualityChangedMonitor() {
        qualityMonitorSetup = true;
    }
}
