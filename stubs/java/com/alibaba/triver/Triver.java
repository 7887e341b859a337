// Stand-in for the Triver mini-app SDK entry (outside SDK): init takes the manifests and
// registers what they contribute; openApp opens the container screen for a mini-app URL.
package com.alibaba.triver;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.ariver.app.AppManagerImpl;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.engine.api.bridge.BridgeDispatcher;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.container.TriverContainerActivity;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Triver {
    public static final String KEY_APP_ID = "_ariver_appid";
    private static final String TAG = "Triver";
    private static Application sApplication;
    private static boolean sInited;
    private static String sUtdid;

    public static synchronized void init(Application application, List<RVManifest> manifests) {
        // a later init (a new Application in the same JVM, as the test host makes one per test)
        // starts from nothing
        RVProxy.clear();
        ExtensionManager.getInstance().clear();
        BridgeDispatcher.getInstance().clear();
        PreloadScheduler.getInstance().clear();
        sApplication = application;
        RVProxy.set(RVExecutorService.class, new RVExecutorService());
        RVProxy.set(AppManager.class, new AppManagerImpl(application));
        for (RVManifest manifest : manifests) {
            List<RVManifest.IProxyManifest> proxies = manifest.getProxies();
            if (proxies != null) {
                for (RVManifest.IProxyManifest proxy : proxies) {
                    proxy.register();
                }
            }
            List<RVManifest.BridgeExtensionManifest> bridges = manifest.getBridgeExtensions();
            if (bridges != null) {
                for (RVManifest.BridgeExtensionManifest bridge : bridges) {
                    BridgeDispatcher.getInstance().register(bridge);
                }
            }
            List<ExtensionMetaInfo> extensions = manifest.getExtensions();
            if (extensions != null) {
                for (ExtensionMetaInfo extension : extensions) {
                    ExtensionManager.getInstance().registerExtension(extension);
                }
            }
            if (manifest instanceof TriverManifest) {
                for (String jobClass : ((TriverManifest) manifest).getPreloadJobs()) {
                    try {
                        PreloadScheduler.getInstance().registerJob((IPreloadJob<?>) Class.forName(jobClass).getDeclaredConstructor().newInstance());
                    } catch (Throwable e) {
                        RVLogger.w(TAG, "preload job not available: " + jobClass);
                    }
                }
            }
        }
        sInited = true;
        Map<String, Object> params = new HashMap<>();
        PreloadScheduler.getInstance().preLoad(params, PreloadScheduler.PointType.PROCESS_CREATE);
    }

    public static synchronized boolean isInited() {
        return sInited;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isTriverUrl(Uri uri) {
        return uri != null && uri.isHierarchical() && !TextUtils.isEmpty(uri.getQueryParameter(KEY_APP_ID));
    }

    /** True when the container screen was started for the URL. */
    public static boolean openApp(Context context, Uri uri, Bundle startParams) {
        if (!isTriverUrl(uri)) {
            RVLogger.w(TAG, "not a mini-app url: " + uri);
            return false;
        }
        if (!isInited()) {
            RVLogger.w(TAG, "openApp before init: " + uri);
            return false;
        }
        Bundle params = startParams == null ? new Bundle() : new Bundle(startParams);
        for (String name : uri.getQueryParameterNames()) {
            if (!params.containsKey(name)) {
                params.putString(name, uri.getQueryParameter(name));
            }
        }
        String appId = uri.getQueryParameter(KEY_APP_ID);
        params.putString("appId", appId);
        params.putString("url", uri.toString());
        Intent intent = new Intent(context, TriverContainerActivity.class);
        intent.putExtra(TriverContainerActivity.EXTRA_APP_ID, appId);
        intent.putExtra(TriverContainerActivity.EXTRA_URL, uri.toString());
        intent.putExtra(TriverContainerActivity.EXTRA_START_PARAMS, params);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static synchronized String getUtdid() {
        if (sUtdid == null) {
            // A random UUID is made once per process, so it changes on every launch, unlike a real
            // UTDID, which is a device identifier kept across launches.
            sUtdid = UUID.randomUUID().toString();
        }
        return sUtdid;
    }

    /** The stand-in host has no UC JS engine. */
    public static boolean isInitUCJSEngine() {
        return false;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
