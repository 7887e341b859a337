/*
 * Bridges calls from WindVane web pages to native features and answers the page through its
 * WVCallBackContext. execute matches each action name to one feature: logout, WeChat launch, page
 * navigation, sharing and routing through ShareJSBridgeManager and RouterJSBridgeManager, settings
 * screens, privacy checks, Alipay auth, QR scanning, keyboard and floating-window control. Most
 * actions reply synchronously, but the Alipay actions reply from listener callbacks and scanning
 * replies later through EventBus. The constructor registers the instance on the default EventBus
 * and onDestroy unregisters it, so subEvent only hears events between those two calls. Scanning
 * shares state between execute and subEvent: execute stores a per-request event name and the
 * callback, and subEvent consumes them once.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.bussines.BindWeiXinActivity;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.keyboard.base.CNGLIMEUtils;
import com.milavan.cntec.leader.module.alipay.AliPayManager;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.input.floatwindow.FloatWindowManager;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.weixin.WeiXinConfigManager;
import com.milavan.cntec.leader.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import scancode.as.tool.ToolsCaptureActivity;

/**
 * JsBridge基础插件
 *
 */
public class WVLeaderModule extends WVApiPlugin {
    public static final String TAG = "WVLeaderModule";

    private static final String LOGOUT_ACTION = "logout";

    private static final String OPEN_WECHAT = "openWechat";

    /**
     * 页面回到入口页面
     */
    private static final String POP_TO_ROOT = "popToRootView";

    /**
     * 跳转绑定微信页
     */
    private static final String JUMP_TO_BIND_WECHAT_PAGT = "jumpToBindWechatPage";

    //分享多图
    private static final String MULTI_IMAGE = "shareMultiImage";

    //保存多图到本地
    private static final String SAVE_MULTI_IMAGE = "saveMultiImage";

    //分享视频到微信
    private static final String SHARE_VIDEO_TO_WECHAT = "shareVideoToWechat";

    //保存视频
    private static final String SAVE_VIDEO = "saveVideo";

    /**************************路由相关*******************************/
    //路由对接
    private static final String ROUTER_URL = "routerUrl";

    //跳转到WebView界面
    private static final String OPEN_URL = "openUrl";

    //外链跳转
    private static final String OPEN_OUTER_URL = "openOuterUrl";

    //跳转到并清空界面
    private static final String POP_ALL_VIEW_AND_OPEN_URL = "popAllViewAndOpenUrl";

    //返回上一页
    private static final String POP = "pop";

    //打开app的权限设置
    private static final String OPEN_SETTINGS = "openSettings";

    //检测任务权限是否开启
    private static final String PRIVACY_ITEM_CHECK = "privacyItemCheck";

    //获取支付宝用户信息
    private static final String ALIPAY_USER_INFO = "alipayUserInfo";

    //支付宝实人认证
    private static final String ALIPAY_CERT_INFO = "alipayCertInfo";

    //扫码
    private static final String SCAN = "scan";

    private static final String ADD_CN_KEYBOARD = "addCnKeyboard";

    private static final String KEYBOARD_FULL_ACCESS = "keyboardFullAccess";

    private static final String OPEN_KEYBOARD_SETTING = "openKeyboardSetting";

    private static final String CHOOSE_KEYBOARD = "chooseKeyboard";

    private static final String IS_CN_KEYBOARD = "isCnKeyboard";

    private static final String IS_AUTH_FLOAT_WINDOW = "isAuthFloatWindow";

    private static final String OPEN_FLOAT_SETTING = "openFloatSetting";

    private static final String OPEN_FLOAT = "openFloat";

    private static final String CLOSE_FLOAT = "closeFloat";

    private static final String IS_OPEN_FLOAT_WINDOW = "isFloatWindowOpen";

    private static final String SET_FLOAT_WINDOW_SWITCH = "setFloatWindowSwitch";

    /**
     * Event name of the latest scan request, and subEvent answers only a LeaderEvent carrying this
     * exact name. It stays null until the first scan, which makes subEvent ignore every event.
     */
    private String resultEventName = null;

    /**
     * Callback of the pending scan. Each new scan replaces it, so only the most recent request is
     * answered, and both subEvent and onDestroy reset it to null.
     */
    private WVCallBackContext scanCallBack = null;

    /**
     * Static, so the counter runs across all plugin instances in the process and each scan request
     * gets a distinct event name.
     */
    private static int scanCount = 0;

    public WVLeaderModule() {
        // Registration is what lets the @Subscribe method subEvent receive scan results. It must
        // be paired with the unregister in onDestroy, or the default bus keeps referring to this
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the pending scan callback together with the unregistration, so no reference to
        // the page's callback outlives the plugin.
        this.scanCallBack = null;
        super.onDestroy();
    }

    /**
     * WindVane插件
     *
     * @param action          js接口名
     * @param params          参数
     * @param wvCallBackContext 回调接口
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {

        // Compares action against the constants in turn and returns true for each name it handles,
        // while an unknown name falls through to return false. A bare success() reports only that
        // the step ran; for example, openSettings replies success even when no settings screen was
        // started.
        if (LOGOUT_ACTION.equals(action)) {
            CNGLLoginManager.getInstance().logoutAndReset();
            wvCallBackContext.success();
            return true;
        } else if (OPEN_WECHAT.equals(action)) {
            WeiXinConfigManager.getInstance().api.openWXApp();
            wvCallBackContext.success();
            return true;
        } else if (POP_TO_ROOT.equals(action)) {
            ActivityInfoProvider.getInstance().popToRoot();
            wvCallBackContext.success();
            return true;
        } else if (JUMP_TO_BIND_WECHAT_PAGT.equals(action)) {
            // The bind screen is started from the WebView's own context, with hiddenBack passed as
            // false.
            Intent intent = new Intent(wvCallBackContext.getWebview().getContext(), BindWeiXinActivity.class);
            intent.putExtra("hiddenBack", false);
            wvCallBackContext.getWebview().getContext().startActivity(intent);
            wvCallBackContext.success();
            return true;
        } else if (MULTI_IMAGE.equals(action)) {
            ShareJSBridgeManager.shareMultiImageWithPermissionCheck(params, wvCallBackContext);
            return true;
        } else if (SAVE_MULTI_IMAGE.equals(action)) {
            ShareJSBridgeManager.saveMultiImageWithPermissionCheck(params, wvCallBackContext);
            return true;
        } else if (SHARE_VIDEO_TO_WECHAT.equals(action)){
            ShareJSBridgeManager.shareVideoToWechat(params, wvCallBackContext);
            return true;
        } else if (SAVE_VIDEO.equals(action)){
            ShareJSBridgeManager.saveVideoWithPermissionCheck(params, wvCallBackContext);
            return true;
        } else if (OPEN_URL.equals(action)) {
            RouterJSBridgeManager.openUrl(params, wvCallBackContext);
            return true;
        } else if (POP_ALL_VIEW_AND_OPEN_URL.equals(action)) {
            RouterJSBridgeManager.popAllViewAndOpenUrl(params, wvCallBackContext);
            return true;
        } else if (OPEN_OUTER_URL.equals(action)) {
            RouterJSBridgeManager.openOuterUrl(params, wvCallBackContext);
            return true;
        } else if (ROUTER_URL.equals(action)) {
            RouterJSBridgeManager.routerUrl(params, wvCallBackContext);
            return true;
        } else if (POP.equals(action)) {
            ActivityInfoProvider.getInstance().popCurrent();
            wvCallBackContext.success();
            return true;
        } else if (OPEN_SETTINGS.equals(action)) {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            String pkg = "package:" + getContext().getPackageName();
            i.setData(Uri.parse(pkg));
            // Opens this app's details page in system settings only when some activity resolves
            // the intent, and the page receives success either way.
            if (i.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(i);
            }
            wvCallBackContext.success();
            return true;
        } else if (PRIVACY_ITEM_CHECK.equals(action)) {
            // params goes straight to PrivacyManager as the item to check. The reply sends the
            // integer status 3 when enabled and 2 otherwise, unlike the keyboard and float
            // actions, which send the strings "1" and "0".
            final boolean enable = PrivacyManager.getInstance().checkPermissionEnable(params, mContext);
            WVResult wvResult = new WVResult();
            wvResult.addData("status", enable ? 3 : 2);
            wvCallBackContext.success(wvResult);
            return true;
        } else if (ALIPAY_USER_INFO.equals(action)) {
            // Returns true at once and answers the page later from the listener. On SUCCESS the
            // page gets user_id plus notAutoSuccess "1"; on any other response enum it gets an
            // error whose message is the result info serialized to JSON.
            AliPayManager.getInstance().openAuthScheme(null, new AliPayManager.AliPayManagerUserInfoListener() {
                @Override
                public void result(String userId, AliPayManager.AliPayManagerResponese aliPayManagerResponese) {
                    if (aliPayManagerResponese.getResponeseEnum() == AliPayManager.AliPayManagerResponeseEnum.SUCCESS) {
                        WVResult wvResult = new WVResult();
                        wvResult.addData("user_id", userId);
                        wvResult.addData("notAutoSuccess", "1");
                        wvCallBackContext.success(wvResult);
                    } else {
                        wvCallBackContext.error(JSONObject.toJSONString(aliPayManagerResponese.getResultInfo()));
                    }
                }
            });
            return true;
        } else if (ALIPAY_CERT_INFO.equals(action)) {
            // params must be a JSON object carrying certName and certNo, which are forwarded to
            // AliPayManager.openCertInfo.
            JSONObject jsonObject = JSONObject.parseObject(params);
            AliPayManager.getInstance().openCertInfo(null, jsonObject.getString("certName"),
                    jsonObject.getString("certNo"), new AliPayManager.AliPayManagerCertInfoListener() {
                        @Override
                        public void result(boolean passed, AliPayManager.AliPayManagerResponese aliPayManagerResponese) {
                            // On SUCCESS, passed becomes "1" or "0" and certifyId is read from the
                            // response's result info; otherwise the whole result info goes into
                            // the error payload under result.
                            if (aliPayManagerResponese.getResponeseEnum() == AliPayManager.AliPayManagerResponeseEnum.SUCCESS) {
                                WVResult wvResult = new WVResult();
                                wvResult.addData("passed", passed ? "1" : "0");
                                wvResult.addData("notAutoSuccess", "1");
                                wvResult.addData("certifyId", aliPayManagerResponese.getResultInfo().get("certifyId"));
                                wvCallBackContext.success(wvResult);
                            } else {
                                WVResult wvResult = new WVResult();
                                wvResult.addData("result", aliPayManagerResponese.getResultInfo());
                                wvCallBackContext.error(wvResult);
                            }
                        }
                    });
            return true;
        } else if (SCAN.equals(action)) {
            // subEvent expects the scan result as a LeaderEvent whose eventName equals the
            // resultEventName extra set on this intent.
            Intent intent = new Intent(MainApplication.getInstance(), ToolsCaptureActivity.class);
            // Post-increment: the name uses the current count and then the counter advances, so
            // the first scan in the process uses leader_scan_result0 and the next one
            // leader_scan_result1.
            this.resultEventName = "leader_scan_result" + scanCount++;
            intent.putExtra("resultEventName", resultEventName);
            // The callback is stored before the activity starts, so it is already in place
            // whenever the result event arrives. Nothing is sent to the page here; the page waits
            // for subEvent.
            this.scanCallBack = wvCallBackContext;
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
            return true;
        } else if (ADD_CN_KEYBOARD.equals(action)) {
            // Sends the result of CNGLIMEUtils.isEnable as status "1" or "0".
            boolean enable = CNGLIMEUtils.isEnable(MainApplication.getInstance());
            WVResult result = new WVResult();
            result.addData("status", enable ? "1" : "0");
            wvCallBackContext.success(result);
            return true;
        } else if (KEYBOARD_FULL_ACCESS.equals(action)) {
            //开启完全访问权限
            WVResult result = new WVResult();
            // The status is always "1"; no check is made.
            result.addData("status", "1");
            wvCallBackContext.success(result);
            return true;
        } else if (OPEN_KEYBOARD_SETTING.equals(action)) {
            //跳转到键盘设置界面
            CNGLIMEUtils.jumpToKeyboardSetting();
            wvCallBackContext.success();
            return true;
        } else if (CHOOSE_KEYBOARD.equals(action)) {
            //选择键盘
            CNGLIMEUtils.chooseKeyboard();
            wvCallBackContext.success();
            return true;
        } else if (IS_CN_KEYBOARD.equals(action)) {
            //本应用键盘是否在使用中
            boolean cnglime = CNGLIMEUtils.isCNGLIME(MainApplication.getInstance());
            WVResult result = new WVResult();
            result.addData("status", cnglime ? "1" : "0");
            wvCallBackContext.success(result);
            return true;
        } else if (IS_AUTH_FLOAT_WINDOW.equals(action)) {
            // Settings.canDrawOverlays gives the overlay permission state, which is sent as "1" or
            // "0".
            boolean auth = Settings.canDrawOverlays(MainApplication.getInstance());
            WVResult result = new WVResult();
            result.addData("status", auth ? "1" : "0");
            wvCallBackContext.success(result);
            return true;
        } else if (OPEN_FLOAT_SETTING.equals(action)) {
            //跳转悬浮球权限管理页
            MainApplication.getInstance().startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                    .parse("package:" + MainApplication.getInstance().getApplicationContext().getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
            // context, which has no task of its own. Success is sent right after the overlay
            // permission page is requested.
            wvCallBackContext.success();
            return true;
        } else if (OPEN_FLOAT.equals(action)) {
            //开启悬浮球
            FloatWindowManager.getInstance().showFloatWindow();
            wvCallBackContext.success();
            return true;
        } else if (CLOSE_FLOAT.equals(action)) {
            FloatWindowManager.getInstance().hiddenFloatWindow();
            wvCallBackContext.success();
            return true;
        } else if (IS_OPEN_FLOAT_WINDOW.equals(action)) {
            // Sends FloatWindowManager's isShowSwitchOn as status "1" or "0".
            boolean isShowFloatSwitchOpen = FloatWindowManager.getInstance().isShowSwitchOn();
            WVResult result = new WVResult();
            result.addData("status", isShowFloatSwitchOpen ? "1" : "0");
            wvCallBackContext.success(result);
            return true;
        } else if (SET_FLOAT_WINDOW_SWITCH.equals(action)) {
            //设置悬浮球开关
            HashMap map = JSON.parseObject(params, HashMap.class);

            // params must be a JSON object with a status key. For example, {"status":"1"} turns
            // the switch on, while "0" or any other string turns it off. The value is cast to
            // String, so it must arrive as a JSON string.
            if (map != null && map.containsKey("status")) {
                boolean show = "1".contentEquals((String) map.get("status"));
                FloatWindowManager.getInstance().setShowSwitch(show);
                wvCallBackContext.success();
            } else {
                wvCallBackContext.error();
                // A null map or a missing status key makes this the only handled action that both
                // sends an error and returns false.
                return false;
            }
            return true;
        }
        // Reached only when none of the action names match.
        return false;
    }

    /**
     * Runs for every LeaderEvent posted on the default bus while registered, so it filters down to
     * the pending scan's event name before answering.
     */
    @Subscribe
    public void subEvent(LeaderEvent leaderEvent) {
        if (resultEventName == null) {
            return;
        }
        // Ignores events for other names, including those of older scans, and events that arrive
        // after the callback was already answered or cleared.
        if (!resultEventName.equals(leaderEvent.eventName) || this.scanCallBack == null) {
            return;
        }
        // arg1 carries the scanned text and must be a String. Null or empty text is answered as an
        // empty result string.
        String str = (String) leaderEvent.arg1;
        WVResult wvResult = new WVResult();
        wvResult.addData("result", StringUtils.isNotEmpty(str) ? str : "");
        this.scanCallBack.success(wvResult);
        // Clearing the callback makes the answer one-shot, so a repeated event with the same name
        // is ignored.
        this.scanCallBack = null;
    }
}
