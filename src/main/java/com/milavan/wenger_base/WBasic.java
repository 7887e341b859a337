package com.milavan.wenger_base;

import android.app.Application;
import android.content.Context;

import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.network.MTopHelper;
import com.milavan.wenger_base.utils.LifeCricleHelper;
import com.milavan.wenger_base.utils.StringUtil;

/**
 * The device identity and the app context of the SDK. Id, secret and product code come from the
 * installed BasicProvider; without one the device has no id and the product is the one given to
 * setProductInfo.
 */
public class WBasic {
    private static volatile Context sContext;
    private static volatile BasicProvider sBasicProvider;
    private static volatile String sProductCode = "";
    private static volatile String sProductKey = "";

    /**
     * Keeps the application context, follows its activities and sets up the SDK's gateway
     * instance, so that HttpHelper and OperationHttpHelper have one. Calling it again is harmless.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = appContext;
        if (appContext instanceof Application) {
            LifeCricleHelper.register((Application) appContext);
        }
        MTopHelper.initialize(appContext);
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setBasicProvider(BasicProvider provider) {
        sBasicProvider = provider;
    }

    public static void setProductInfo(String productCode, String productKey) {
        sProductCode = productCode == null ? "" : productCode;
        sProductKey = productKey == null ? "" : productKey;
    }

    public static String getDefaultProductCode() {
        return sProductCode;
    }

    public static String getProductKey() {
        return sProductKey;
    }

    public static String getUniqueId() {
        BasicProvider provider = sBasicProvider;
        return provider == null ? "" : provider.getUniqueId();
    }

    public static String getUniqueSecret() {
        BasicProvider provider = sBasicProvider;
        return provider == null ? "" : provider.getUniqueSecret();
    }

    public static String getProductCode() {
        BasicProvider provider = sBasicProvider;
        return provider == null ? sProductCode : provider.getProductCode();
    }

    /**
     * Registered: the device has an id and a secret to sign with.
     */
    public static boolean isActivated() {
        return !StringUtil.isNull(getUniqueId()) && !StringUtil.isNull(getUniqueSecret());
    }
}
