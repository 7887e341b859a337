// Stand-in for the Ariver container's environment service (outside SDK): context, top screen,
// locale and product data of the host app.
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

public interface RVEnvironmentService {
    Application getApplicationContext();

    WeakReference<Activity> getTopActivity();

    boolean isBackgroundRunning();

    int getLpid();

    void openUrl(String url);

    Resources getResources(String type);

    String getProductId();

    String getProductVersion();

    String convertPlatform(String platform);

    String getAppName();

    String getAppGroup();

    String getAppExternalStoragePath();

    String getAppLanguage();

    String getAppRegion();

    String getAppCurrency();

    String defaultPlatform();

    int getAppLayoutDirection();

    String extractAppIdFromUrl(String url);
}
