/*
 * Answers the bridge's app-info request with one success result carrying four strings: the
 * configured app key, the SDK version, the platform name and the tenant id. Each config lookup
 * walks the global CnmcConfig and falls back to an empty string on any missing link, so the page
 * receives every key and the callback only takes the success path.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;

public class GetAppInfoImpl extends BaseCnmJsApi {

    @Override
    public void execute(String params, Context context, WVCallBackContext callbackContext) {
        WVResult result = new WVResult(WVResult.SUCCESS);
        result.addData("appKey", getAppKey());
        result.addData("sdkVersion", getSdkVersion());
        result.addData("platform", getPlatform());
        result.addData("tenantId", getTenantId());
        callbackContext.success(result);
    }

    /**
     * Returns "" when the config, its app provider or the key is absent or empty, so the result
     * never holds a null appKey.
     */
    private String getAppKey(){
        CnmcConfigInfo cnmcConfigInfo = CnmcConfig.getConfigInfo();
        if(cnmcConfigInfo == null){
            return "";
        }
        CnmcDefaultAppProvider appProvider = cnmcConfigInfo.getAppProvider();
        if(appProvider == null){
            return "";
        }
        String appKey = appProvider.getAppkey();

        if(TextUtils.isEmpty(appKey)){
            return "";
        }
        return appKey;
    }

    /**
     * The tenant id is an Integer taken from the tenant enum and written in decimal, so 3 becomes
     * "3". A missing config, tenant or id gives "".
     */
    private String getTenantId(){
        CnmcConfigInfo cnmcConfigInfo = CnmcConfig.getConfigInfo();
        if(cnmcConfigInfo == null){
            return "";
        }
        CnmTenantEnum tenant = cnmcConfigInfo.getTenant();
        if(tenant == null){
            return "";
        }
        Integer tenantId = tenant.getTenantId();
        if(tenantId == null){
            return "";
        }

        return tenantId.toString();
    }

    @SuppressWarnings("all")
    private String getPlatform(){
        return "Android";
    }

    /**
     * Same literal that GetSdkVersionImpl reports; both must be changed together.
     */
    private String getSdkVersion(){
        return "6.0.2.0";
    }
}
