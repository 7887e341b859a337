/*
 * Bridges H5 pages in a WindVane web view to native login SDK features. execute maps each action
 * string from JavaScript to a private handler and returns whether the action was recognised and
 * accepted. Handlers answer the page through the WVCallBackContext, either at once or later from
 * an asynchronous callback (mtop request, logout, payment authorization). Several handlers finish
 * mContext when it is an Activity before opening another screen or restarting login. The
 * seize-mobile flow spans two actions: a failed real-person auth opens a confirmation page, and
 * that page's result triggers logout, stores a dialog callback and starts login again.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.util.Log;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.CNLoginManager;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CnMemberConfig;
import com.milavan.cnloginsdk.model.AlipayAuthorizeListener;
import com.milavan.cnloginsdk.model.AlipayAuthorizeResult;
import com.milavan.cnloginsdk.network.CnJsBridgeMtopSendService;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.callback.MtopCompletionCallback;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;
import com.milavan.cnloginsdk.ui.fragment.CnAlertDialog;
import com.milavan.cnloginsdk.utils.AlipayAuthorizeHelper;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;
import com.taobao.login4android.Login;

import java.util.Map;

import mtopsdk.common.util.StringUtils;

@SuppressWarnings("unused")
public class CnMemberSdkPlugin extends WVApiPlugin {

    /**
     * Action names sent by the H5 page; each must equal a case label in execute exactly, because
     * the switch compares whole strings and anything else falls to default.
     */
    private static final String CLOSE_WEB_VIEW_PAGE = "closeCurPage";private static final String GET_SERVICE_AGREEMENT = "getServiceAgreement";
    private static final String GET_PRIVACY_POLICY = "getPrivacyPolicy";
    private static final String TAG = "CnMemberSdkPlugin";private static final String NOTIFY_RP_AUTH_RESULT = "notifyRpAuthResult";
    private static final String OPEN_ACCOUNT_SECURITY_CENTER = "openAccountSecurityCenter";
    private static final String NOTIFY_SEIZE_MOBILE_RESULT = "notifySeizeMobileResult";
    /**
     * Keys that putProtocolConfig switches on to pick the agreement title and URL.
     */
    private static final String SERVICE_AGREEMENT_TYPE = "serviceAgreement";
    /**
     * Value of the page's "type" field that selects the mobile-updated dialog; any other value
     * selects the retry-login dialog.
     */
    private static final int SEIZE_MOBILE_TYPE_USE_NEW = 1;
    private static final String PRIVACY_POLICY_TYPE = "privacyPolicy";
    /**
     * resultCode from the real-person auth page that, together with a mobile and no certificate
     * number, opens the seize-mobile page.
     */
    private static final int RP_AUTH_FAILED_CODE = 2;
    private static final String GET_SDK_VERSION = "getSdkVersion";private static final String NOTIFY_ACCOUNT_DELETE = "notifyAccountDelete";private static final String NOTIFY_ALIPAY_AUTHORIZE = "callAlipayAuth";
    /**
     * h5 发送Mtop请求
     */
    private static final String SEND_MTOP_REQUEST = "sendMtopRequest";



    /**
     * A false return tells the bridge the action was not handled. That happens for unknown actions
     * and for callAlipayAuth when the context is not an Activity; every other branch returns true
     * even when its reply comes later.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean isSuccess = true;
        switch (action) {
            case NOTIFY_RP_AUTH_RESULT:
                isSuccess = openSeizeMobileWebView(params, callback);
                break;
            case NOTIFY_SEIZE_MOBILE_RESULT:
                isSuccess = seizeMobileResultHandler(params, callback);
                break;
            case GET_SDK_VERSION:
                isSuccess = getCnLoginSdkVersion(callback);
                break;
            case OPEN_ACCOUNT_SECURITY_CENTER:
                isSuccess = openAccountSecurityCenter(callback);
                break;
            case CLOSE_WEB_VIEW_PAGE:
                isSuccess = closeWebViewCurrentPage(callback);
                break;
            case NOTIFY_ALIPAY_AUTHORIZE:
                isSuccess = notifyAlipayAuthorize(callback);
                break;
            case SEND_MTOP_REQUEST:
                isSuccess = handleSendMtopRequest(params, callback);
                break;
            case GET_SERVICE_AGREEMENT:
                isSuccess = putProtocolConfig(SERVICE_AGREEMENT_TYPE, callback);
                break;
            case GET_PRIVACY_POLICY:
                isSuccess = putProtocolConfig(PRIVACY_POLICY_TYPE, callback);
                break;
            // Account deletion is only broadcast locally inside the app, and this branch sends no
            // reply to the page.
            case NOTIFY_ACCOUNT_DELETE:
                Intent intent = new Intent(CNLoginAction.CN_ACCOUNT_DELETE.name());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                break;
            default:
                isSuccess = false;
                break;
        }
        return isSuccess;

    }

    /**
     * 处理H5 的 mtop 请求
     */
    private boolean handleSendMtopRequest(String postData, final WVCallBackContext callback) {
        // The page's payload is passed on unchanged; the reply is built in the completion
        // callback, so this method returns true before the page receives anything.
        CnJsBridgeMtopSendService
                .getInstance()
                .sendRequest(mContext, postData, new MtopCompletionCallback() {
                    @Override
                    public void onCompletion(String code, String msg, String data) {
                        // All three blank means nothing usable came back, and the page gets an
                        // error (the message reads "parameter error") instead of success.
                        if (StringUtils.isBlank(code)
                                && StringUtils.isBlank(msg)
                                && StringUtils.isBlank(data)) {
                            callback.error("参数错误");
                            return;
                        }
                        // Only non-blank fields are copied, so the page must treat code, msg and
                        // data as optional; e.g. code "200", blank msg and data {"a":1} give a
                        // result with code and data but no msg.
                        JSONObject resultObj = new JSONObject();
                        if (!StringUtils.isBlank(code)) {
                            resultObj.put("code", code);
                        }
                        if (!StringUtils.isBlank(msg)) {
                            resultObj.put("msg", msg);
                        }
                        if (!StringUtils.isBlank(data)) {
                            // data is parsed into a Map so it reaches the page as nested JSON
                            // rather than as an escaped string.
                            Map map = JSONObject.parseObject(data, Map.class);
                            resultObj.put("data", map);
                        }
                        Log.i("send_mtop_request", "data: " + resultObj.toJSONString());
                        callback.success(resultObj.toString());
                    }
                });
        return true;
    }


    /**
     * Finishing happens only when the plugin's context is an Activity; the page is told success
     * either way.
     */
    private boolean closeWebViewCurrentPage(WVCallBackContext callback) {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
        callback.success();
        return true;
    }

    /**
     * The version is a literal here, not read from any config, so it changes only when this line
     * changes.
     */
    private boolean getCnLoginSdkVersion(WVCallBackContext callback) {
        WVResult wvResult = new WVResult(WVResult.SUCCESS);
        wvResult.addData("version", "2.3.6.2");
        callback.success(wvResult);
        return true;
    }

    /**
     * Success is reported as soon as navigation to the "AccountList" scene is requested, not when
     * that screen closes.
     */
    private boolean openAccountSecurityCenter(WVCallBackContext callback) {
        CNLoginManager.navByScene(mContext, "AccountList");
        callback.success();
        return true;
    }

    /**
     * 实人认证失败且用户有手机号、无证件号时，打开抢占手机号页面
     */
    private boolean openSeizeMobileWebView(String params, WVCallBackContext callback) {
        JSONObject resultJson = JSONObject.parseObject(params);
        Integer resultCode = resultJson.getInteger("resultCode");
        CnUserInfo userInfo = CNLoginManager.getCnUserInfo();
        String certNo = userInfo.getCertNo();
        String userPhoneNo = userInfo.getMobile();
        // The seize-mobile page opens only when all three hold: a mobile is set, certNo is null,
        // and resultCode is 2. E.g. resultCode 2 with a mobile and no certNo opens it; a user with
        // any certNo never gets it. The page is told success in every case.
        if (userPhoneNo != null && certNo == null && resultCode == RP_AUTH_FAILED_CODE) {
            String webUrl = fetchSeizeMobileUrl();
            // The current web page is finished before the new one opens, so back does not return
            // to the failed auth page.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            WebViewActivity.openUrl(mContext, webUrl, "确认信息");

        }
        callback.success();
        return true;
    }

    /**
     * The page is answered at once, before logout runs; only a logout that reports true continues,
     * and a false result or a failure ends the flow there.
     */
    private boolean seizeMobileResultHandler(String params, final WVCallBackContext callback) {
        JSONObject resultJson = JSONObject.parseObject(params);
        final Integer type = resultJson.getInteger("type");
        final String mobile = resultJson.getString("mobile");
        callback.success();
        CNLoginManager.logout(new CnLogoutCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    // The dialog is not shown here because this page is about to finish; the
                    // callback is stored in CnMemberConfig and builds the dialog on whatever
                    // BaseActivity it is later handed.
                    CnMemberConfig.setSeizeMobileLogoutCallback(new SeizeMobileLogoutCallback() {
                        @Override
                        public void onResult(BaseActivity activity) {
                            String title;
                            String content;
                            // type 1 shows the mobile-updated title and message, any other type
                            // the tip title and retry message; both format the received mobile
                            // into their text.
                            if (type == SEIZE_MOBILE_TYPE_USE_NEW) {
                                title = activity.getResources().getString(R.string.cnloginsdk_mobile_update_success);
                                String contentFormat = activity.getResources().getString(R.string.cnloginsdk_mobile_has_change);
                                content = String.format(contentFormat, mobile);
                            } else {
                                title = activity.getResources().getString(R.string.cnloginsdk_tip);
                                String contentFormat = activity.getResources().getString(R.string.cnloginsdk_mobile_login_retry);
                                content = String.format(contentFormat, mobile);
                            }
                            String confirmText = activity.getResources().getString(R.string.cnloginsdk_check_out);
                            CnAlertDialog mobileHasChangeDialog = new CnAlertDialog(activity, title, content, confirmText);
                            mobileHasChangeDialog.show();
                        }
                    });
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                    // Login restarts only after the dialog callback is stored and the page
                    // finished, so the callback is already in place when login begins.
                    Login.login(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        return true;
    }

    private String fetchSeizeMobileUrl() {
        String webUrl;
        // Only the ONLINE environment uses the production host; every other environment gets the
        // pre-release host.
        if (CNSDKConfig.getCnEvnEnum() == CNEvnEnum.ONLINE) {
            webUrl = "https://i.login.example/setting/seizeMobile.htm";
        } else {
            webUrl = "https://pre-i.login.example/setting/seizeMobile.htm";
        }
        return webUrl;
    }

    /**
     * An unknown type leaves title and url null and still reports success; execute passes only the
     * two known types.
     */
    private boolean putProtocolConfig(String type, WVCallBackContext callback) {
        String url = null;
        String title = null;
        switch (type) {
            case SERVICE_AGREEMENT_TYPE: {
                title = mContext.getResources().getString(R.string.cnloginsdk_milavan_service_agreement);
                url = CnProtocolUtil.getServiceProtocol();
                break;
            }
            case PRIVACY_POLICY_TYPE: {
                title = mContext.getResources().getString(R.string.cnloginsdk_privacy_policy);
                url = CnProtocolUtil.getPrivacyProtocol();
                break;
            }
            default: {
                break;
            }
        }
        WVResult resultJson = new WVResult(WVResult.SUCCESS);
        resultJson.addData("title", title);
        resultJson.addData("url", url);
        callback.success(resultJson);
        return true;
    }

    /**
     * 获取支付宝授权code
     */
    private boolean notifyAlipayAuthorize(final WVCallBackContext callback) {

        // The authorization starts from an Activity; without one nothing is launched, the callback
        // is never invoked, and false goes back to execute.
        boolean isSuccess = false;
        if (mContext != null && mContext instanceof Activity) {
            AlipayAuthorizeHelper.notifyAlipayAuthorize((Activity) mContext, new AlipayAuthorizeListener() {
                @Override
                public void onSuccess(AlipayAuthorizeResult result) {
                    // All three outcomes go through callback.success with a "success" flag, so the
                    // page must check that flag rather than the bridge's error path.
                    WVResult resultJson = new WVResult(WVResult.SUCCESS);
                    resultJson.addData("success", true);
                    resultJson.addData("authCode", result.getAuthCode());
                    resultJson.addData("targetId", result.getTargetId());
                    resultJson.addData("scope", result.getScope());
                    callback.success(resultJson);
                }

                @Override
                public void onCancel() {
                    WVResult resultJson = new WVResult(WVResult.SUCCESS);
                    resultJson.addData("success", false);
                    // Cancellation sends a fixed errorCode string, while onError passes on the int
                    // it receives, so errorCode's JSON type differs between the two.
                    resultJson.addData("errorCode", "6001");
                    resultJson.addData("errorMsg", "用户取消支付宝授权");
                    callback.success(resultJson);
                }

                @Override
                public void onError(int errorCode, String alipayRetInfo) {
                    WVResult resultJson = new WVResult(WVResult.SUCCESS);
                    resultJson.addData("success", false);
                    resultJson.addData("errorCode", errorCode);
                    resultJson.addData("errorMsg", alipayRetInfo);
                    callback.success(resultJson);
                }
            });
            isSuccess = true;
        }
        return isSuccess;
    }

}
