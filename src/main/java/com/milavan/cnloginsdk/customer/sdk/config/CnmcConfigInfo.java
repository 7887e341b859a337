/*
 * Plain holder of the app's settings for the SDK: context, environment, ttid, product version,
 * Havana app provider, tenant, cnMtopInstantId and the custom account-binding site. Every field
 * starts null and is stored unchecked.
 */
package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;

/**
 * Settings handed to CnmcConfig.init.
 */
public class CnmcConfigInfo {
    /**
     * CnmcLogin.logout hands this context to LogoutManager; it passes null when no config exists.
     */
    private Context context;
    private CnmcEnvEnum envEnum;
    private String ttid;
    private String productVersion;
    /**
     * GetAppKeyImpl reads the app key from this provider; without one, the bridge answers an empty
     * appKey.
     */
    private CnmcDefaultAppProvider appProvider;
    private CnmTenantEnum tenant;
    private String cnMtopInstantId;
    /**
     * BindTaobaoImpl and CnmSsoLogin use this site for Taobao binding and authorisation. They fall
     * back to "taobao" only when no config exists at all, so a config with this field unset passes
     * null.
     */
    private String customSite;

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

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public CnmcDefaultAppProvider getAppProvider() {
        return appProvider;
    }

    public void setAppProvider(CnmcDefaultAppProvider appProvider) {
        this.appProvider = appProvider;
    }

    public CnmTenantEnum getTenant() {
        return tenant;
    }

    public void setTenant(CnmTenantEnum tenant) {
        this.tenant = tenant;
    }

    public String getCnMtopInstantId() {
        return cnMtopInstantId;
    }

    public void setCnMtopInstantId(String cnMtopInstantId) {
        this.cnMtopInstantId = cnMtopInstantId;
    }

    public String getCustomSite() {
        return customSite;
    }

    public void setCustomSite(String customSite) {
        this.customSite = customSite;
    }
}
