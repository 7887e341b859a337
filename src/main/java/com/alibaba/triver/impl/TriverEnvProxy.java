/*
 * Supplies the runtime environment that the mini-app kernel asks for: the Application, the current
 * foreground Activity, the process index, the language, region and currency taken from the locale,
 * and the app name, group and version read through IEnvProxy. The Application comes from init, or
 * failing that from reflection on the framework's activity thread, and is cached in a static
 * field. The constructor registers lifecycle callbacks that keep mActivity and a count of started
 * activities up to date, and getTopActivity reads the tracked activity later. Several members
 * return fixed values such as null, 0, false or "TB".
 */
package com.alibaba.triver.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.utils.FileUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Currency;
import java.util.Locale;

public class TriverEnvProxy implements RVEnvironmentService {

    private static final String TAG = "TriverEnvProxy";
    /**
     * Shared by all instances; set by init or filled in lazily by getApplicationContext.
     */
    private static Application sApplication;
    /**
     * The activity most recently created, started or resumed; it is cleared only when an activity
     * is destroyed while no activity is started.
     */
    private Activity mActivity;
    /**
     * Number of started activities minus stopped ones; zero means none is in the foreground.
     */
    private int mActivityCount = 0;

    public TriverEnvProxy() {
        // Relies on getApplicationContext returning an Application, so calling init before
        // construction avoids the reflective lookup.
        getApplicationContext().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivity = activity;
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // An activity destroyed while others are still started leaves mActivity alone,
                // because another activity's create, start or resume may already have replaced it.
                if(mActivityCount == 0){
                    mActivity = null;
                }
            }
        });
    }

    public static void init(Application application) {
        sApplication = application;
    }

    @Override
    public Application getApplicationContext() {
        // Reflection runs only while no Application is cached; a null result leaves the field
        // null, so the next call tries again.
        if (sApplication == null) {
            // try to reflect
            sApplication = getSystemApp();
        }
        return sApplication;
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        // Builds a new reference on every call; it wraps null when no activity is being tracked.
        return new WeakReference(mActivity);
    }

    @Override
    public boolean isBackgroundRunning() {
        return false;
    }

    @Override
    public int getLpid() {
        try {
            // The main process is index 0.
            if(ProcessUtils.isMainProcess()){
                return 0;
            }
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : am.getRunningAppProcesses()) {
                if (appProcessInfo.pid == pid) {
                    String processName = appProcessInfo.processName;
                    if (!TextUtils.isEmpty(processName)) {
                        // Takes the last character of the process name as the index; for example,
                        // a name ending in "2" gives 2. A name ending in a non-digit throws, the
                        // exception is caught below, and 0 is returned.
                        return Integer.valueOf(processName.substring(processName.length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return 0;
    }

    @Override
    public void openUrl(String s) {

    }

    @Override
    public Resources getResources(@Nullable String type) {
        return getApplicationContext().getResources();
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public String getProductVersion() {
        // Read from the IEnvProxy registered with RVProxy, under the appVersion key.
        return RVProxy.get(IEnvProxy.class).getEnvValue("appVersion");
    }

    @Override
    public String convertPlatform(String platform) {
        // Only "1" maps to "AP"; every other value, including null, maps to "TB".
        if(TextUtils.equals("1", platform)){
            return "AP";
        }else{
            return "TB";
        }
    }

    private static Application getSystemApp() {
        try {
            // Reads the hidden mInitialApplication field of the current ActivityThread; any
            // reflection failure is logged and null is returned.
            Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            Field initialApplicationField = activityThreadClazz.getDeclaredField("mInitialApplication");
            initialApplicationField.setAccessible(true);
            return (Application) initialApplicationField.get(currentActivityThreadMethod.invoke(null));
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public String getAppName() {
        return RVProxy.get(IEnvProxy.class).getEnvValue("appName");
    }

    @Override
    public String getAppGroup() {
        return RVProxy.get(IEnvProxy.class).getEnvValue("appGroup");
    }

    @Override
    public String getAppExternalStoragePath() {
        return FileUtil.getSDPath(getApplicationContext());
    }


    @Override
    public String getAppLanguage() {
        Resources resources =getApplicationContext().getResources();
        if (resources != null && resources.getConfiguration() != null) {
            // Gives the language code of the configuration's locale, for example "en"; returns
            // null when resources or the configuration are missing.
            return resources.getConfiguration().locale.getLanguage();
        }
        return null;
    }

    @Override
    public String getAppRegion() {
        Resources resources =getApplicationContext().getResources();
        if (resources != null && resources.getConfiguration() != null) {
            return resources.getConfiguration().locale.getCountry();
        }
        return null;
    }

    @Override
    public String getAppCurrency() {
        Resources resources =getApplicationContext().getResources();
        if (resources != null && resources.getConfiguration() != null) {
            Locale locale = resources.getConfiguration().locale;
            Currency currency = null;
            try {
                // Throws IllegalArgumentException when the locale's country is not a supported ISO
                // 3166 code, as with a locale that has only a language; the exception is logged
                // and null is returned.
                currency = Currency.getInstance(locale);
            } catch (IllegalArgumentException e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
            if (currency != null) {
                return currency.getCurrencyCode();
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public String defaultPlatform() {
        return "TB";
    }

    @Override
    public int getAppLayoutDirection() {
        return 0;
    }

    @Nullable
    @Override
    public String extractAppIdFromUrl(String url) {
        return null;
    }
}
