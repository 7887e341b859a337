// Stand-in for the downloader SDK's entry: init keeps the application context.
package com.taobao.downloader;

import android.content.Context;

public class Downloader {
    private static Context context;

    public static synchronized void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
