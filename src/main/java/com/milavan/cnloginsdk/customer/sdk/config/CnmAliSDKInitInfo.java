/*
 * Holds the settings used to initialise the account-binding SDK: context, environment, tenant and
 * the key index.
 */
package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;

/**
 * Settings for CnmAuthConfig.init (the account-binding SDK). Key index 0 = release keys, 1 = daily.
 */
public class CnmAliSDKInitInfo {
    /**
     * Starts at 0, the release keys, until set.
     */
    private int appKeyIndex;
    /**
     * Fixed at 1, the daily keys. It has a getter but no setter, so callers cannot change it.
     */
    private int dailyAppKeyIndex = 1;
    private Context context;
    private CnmcEnvEnum envEnum;
    private CnmTenantEnum tenantEnum;

    public int getAppKeyIndex() {
        return appKeyIndex;
    }

    public void setAppKeyIndex(int appKeyIndex) {
        this.appKeyIndex = appKeyIndex;
    }

    public int getDailyAppKeyIndex() {
        return dailyAppKeyIndex;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CnmcEnvEnum getEnvEnum() {
        return envEnum;
    }

    public void setEnvEnum(CnmcEnvEnum envEnum) {
        this.envEnum = envEnum;
    }

    public CnmTenantEnum getTenantEnum() {
        return tenantEnum;
    }

    public void setTenantEnum(CnmTenantEnum tenantEnum) {
        this.tenantEnum = tenantEnum;
    }
}
