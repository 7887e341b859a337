/*
 * Sets up the Ali member SDK, Alipay OAuth and the SNS auth layer from this SDK's settings. init
 * turns the caller's environment into an Ali member Environment, applies it and the app key
 * indexes, then starts AliMemberSDK for the tenant. Only when that succeeds does it install a
 * UccDataProvider, whose token requests are answered by getUccToken through an RPC to the user
 * center service. After that, or on failure, it notifies the caller's optional InitResultCallback.
 * The Alipay and Taobao methods are separate steps that register credentials with
 * OauthPlatformConfig or SNSAuth.
 */
package com.milavan.cnloginsdk.customer.sdk.config;

import android.util.Log;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthPlatformConfig;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.UccTokenInfo;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSPlatform;

public class CnmAuthConfig {

    /**
     * init方法 - 支持token登录和淘宝授权登录，推荐使用该方法。
     * @param cnmSdkCnmAliSDKInitInfo
     */
    public static void init(CnmAliSDKInitInfo cnmSdkCnmAliSDKInitInfo) {
        init(cnmSdkCnmAliSDKInitInfo, null);
    }
    /**
     * init方法 - 支持token登录和淘宝授权登录，推荐使用该方法。 带回调
     * @param cnmSdkCnmAliSDKInitInfo
     */
    public static void init(CnmAliSDKInitInfo cnmSdkCnmAliSDKInitInfo,final InitResultCallback initResultCallback) {
        // getAliMemberEnv maps a null env to ONLINE and maps DEV to TEST, so CnmcEnvEnum.DEV
        // selects Environment.TEST.
        Environment environment = getAliMemberEnv(cnmSdkCnmAliSDKInitInfo.getEnvEnum());
        // The environment and both app key indexes are set before AliMemberSDK.init, which itself
        // receives only the context and the tenant name.
        AliMemberSDK.setEnvironment(environment);
        ConfigManager.setAppKeyIndex(cnmSdkCnmAliSDKInitInfo.getAppKeyIndex(), cnmSdkCnmAliSDKInitInfo.getDailyAppKeyIndex());
        Log.i("cn_AliMemberSDK_init", "before|"+cnmSdkCnmAliSDKInitInfo.getTenantEnum().getTenantName());
        AliMemberSDK.init(cnmSdkCnmAliSDKInitInfo.getContext(), cnmSdkCnmAliSDKInitInfo.getTenantEnum().getTenantName(), new InitResultCallback(){
            @Override
            public void onSuccess() {
                Log.i("cn_AliMemberSDK_init", "success");
                // The provider is installed only inside onSuccess. Every token request from
                // UccService, for any site, is sent to getUccToken, and the site value is only
                // logged.
                AliMemberSDK.getService(UccService.class).setUccDataProvider (new UccDataProvider(){
                    public void getUserToken(String site, MemberCallback<String> memberCallback){
                        Log.i("getUserToken","site="+site);
                        getUccToken(memberCallback);
                    }
                });
                // The caller hears of success only after the provider is set, so UCC work started
                // from its onSuccess already has a token source.
                if(initResultCallback != null){
                    initResultCallback.onSuccess();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.i("cn_AliMemberSDK_init", "failed");
                // On failure no provider is installed, and AliMemberSDK's code and message are
                // passed on unchanged.
                if(initResultCallback != null){
                    initResultCallback.onFailure(i,s);
                }
            }
        });
    }

    /**
     * 传入从开放平台申请的AppKey,PId,targetId信息
     * @param cnmAlipayInitInfo
     */
    public static void initAlipayInfo(CnmAlipayInitInfo cnmAlipayInitInfo){
        // A null argument is logged and ignored, and OauthPlatformConfig is not touched.
        if(cnmAlipayInitInfo == null){
            Log.e("initAlipayInfo","Param Error!");
            return;
        }

        AppCredential appCredential = new AppCredential();
        appCredential.appKey = cnmAlipayInitInfo.getAppKey();
        appCredential.pid = cnmAlipayInitInfo.getPid();
        appCredential.signType = cnmAlipayInitInfo.getSignType();
        appCredential.targetId = cnmAlipayInitInfo.getTargetId();
        // The four values are copied one to one from the init info and registered under the
        // platform name alipay.
        OauthPlatformConfig.setOauthConfig("alipay", appCredential);
    }

    /**
     * 支付宝授权登录
     * @param cnmAlipayInitInfo
     */
    public static void initAlipayInfoForLogin(CnmAlipayInitInfo cnmAlipayInitInfo){
        if(cnmAlipayInitInfo == null){
            Log.e("initAlipayInfoForLogin","Param Error!");
            return;
        }
        // Takes the same four values as initAlipayInfo but puts them in an SNSConfig for the
        // PLATFORM_ALIPAY3 login flow. The two methods don't depend on each other, so either can
        // be called alone.
        SNSConfig config = new SNSConfig();
        config.app_id = cnmAlipayInitInfo.getAppKey();
        config.pid = cnmAlipayInitInfo.getPid();
        config.sign_type = cnmAlipayInitInfo.getSignType();
        config.target_id = cnmAlipayInitInfo.getTargetId();
        config.platform = SNSPlatform.PLATFORM_ALIPAY3;
        SNSAuth.init(config);
    }
    /**
     * 淘宝授权登录
     */
    public static void initTaobaoAuthLogin(){
        // Needs no input from the caller and registers the Taobao platform with SNSAuth.
        SNSAuth.init(SNSPlatform.PLATFORM_TAOBAO,"","","");
    }

    private static void getUccToken(final MemberCallback<String> memberCallback){
        // The RPC result arrives later in onCompletion, and memberCallback is completed from
        // there.
        CnMemberServices.getUserCenterService().getUccToken(new RpcCallback<UccTokenInfo>() {
            @Override
            public void onCompletion(ResponseResult<UccTokenInfo> response) {
                Log.d("getUccToken","response:"+response);
                // On success the user token inside UccTokenInfo is handed back. If memberCallback
                // is null, the token is dropped.
                if(response.isSuccess()){
                    if(memberCallback != null){
                        String uccToken = response.getData().getUserToken();
                        memberCallback.onSuccess(uccToken);
                    }
                }else{
                    // Every RPC failure is reported with the same code, 900100, and only the
                    // response's error message is passed on.
                    memberCallback.onFailure(900100,response.getErrorMessage());
                }
            }
        });
    }
    /**
     * ONLINE and PRE map by name and DEV maps to TEST. A null envEnum or any other constant falls
     * back to ONLINE, and the unknown-constant case also logs an error.
     */
    private static Environment getAliMemberEnv(CnmcEnvEnum envEnum){
        if(envEnum == null){
            return Environment.ONLINE;
        }
        Environment environment;
        switch (envEnum){
            case ONLINE:
                environment = Environment.ONLINE;
                break;
            case PRE:
                environment = Environment.PRE;
                break;
            case DEV:
                environment = Environment.TEST;
                break;
            default:
                Log.e("getAliMemberEnv","envEnum Param Error!");
                environment = Environment.ONLINE;
        }
        return environment;
    }
}
