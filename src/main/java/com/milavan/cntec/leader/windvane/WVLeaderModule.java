/*
 * Serves a web page's native calls through WindVane. execute compares the action name against
 * fixed strings and runs logout, opening WeChat, page-stack pops, the WeChat binding page, media
 * share or save, URL routing, the app settings screen or a privacy check. Actions handled inline
 * finish with callbackContext.success(); only the privacy check sends a payload.
 */
package com.milavan.cntec.leader.windvane;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cntec.leader.LeaderLoginManager;
import com.milavan.cntec.leader.activities.BindWeiXinActivity;
import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;
import com.milavan.cntec.leader.privacy.PrivacyManager;
import com.milavan.cntec.leader.thirdparty.weixin.WeiXinConfigManager;
import com.milavan.cntec.leader.windvane.jsbridge.RouterJSBridgeManager;
import com.milavan.cntec.leader.windvane.jsbridge.ShareJSBridgeManager;

public class WVLeaderModule extends WVApiPlugin {

    public static final String TAG = "WVLeaderModule";
    private static final String LOGOUT_ACTION = "logout";
    private static final String OPEN_WECHAT = "openWechat";
    private static final String POP_TO_ROOT = "popToRootView";
    private static final String MULTI_IMAGE = "shareMultiImage";
    private static final String SAVE_MULTI_IMAGE = "saveMultiImage";
    private static final String SHARE_VIDEO_TO_WECHAT = "shareVideoToWechat";
    private static final String SAVE_VIDEO = "saveVideo";

    private static final String OPEN_URL = "openUrl";
    private static final String OPEN_OUTER_URL = "openOuterUrl";
    private static final String POP = "pop";
    private static final String OPEN_SETTINGS = "openSettings";
    private static final String PRIVACY_ITEM_CHECK = "privacyItemCheck";
    private static final String JUMP_TO_BIND_WECHAT_PAGT = "jumpToBindWechatPage";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Stays false unless one of the action names below matches, and that value is what execute
        // returns.
        boolean handle = false;
        if (LOGOUT_ACTION.equals(action)) {
            LeaderLoginManager.getInstance().logoutAndReset();
            callbackContext.success();
            handle = true;
        } else if (OPEN_WECHAT.equals(action)) {
            WeiXinConfigManager.getInstance().api.openWXApp();
            callbackContext.success();
            handle = true;
        } else if (POP_TO_ROOT.equals(action)) {
            ActivityInfoProvider.getInstance().popToRoot();
            callbackContext.success();
            handle = true;
        } else if (JUMP_TO_BIND_WECHAT_PAGT.equals(action)) {
            // Clears the activity stack first, then starts the bind page from the webview's
            // context with hiddenBack set to true.
            ActivityInfoProvider.getInstance().popAll();
            Intent intent = new Intent(callbackContext.getWebview().getContext(), BindWeiXinActivity.class);
            intent.putExtra("hiddenBack", true);
            callbackContext.getWebview().getContext().startActivity(intent);
            callbackContext.success();
            handle = true;
        } else if (MULTI_IMAGE.equals(action)) {
            // Share, save and URL actions hand over the raw params string and the callback context
            // and do not call success here; the reply is left to the called method.
            ShareJSBridgeManager.shareMultiImageWithPermissionCheck(params, callbackContext);
            handle = true;
        } else if (SAVE_MULTI_IMAGE.equals(action)) {
            ShareJSBridgeManager.saveMultiImageWithPermissionCheck(params, callbackContext);
            handle = true;
        } else if (SHARE_VIDEO_TO_WECHAT.equals(action)) {
            ShareJSBridgeManager.shareVideoToWechat(params, callbackContext);
            handle = true;
        } else if (SAVE_VIDEO.equals(action)) {
            ShareJSBridgeManager.saveVideoWithPermissionCheck(params, callbackContext);
            handle = true;
        } else if (OPEN_URL.equals(action)) {
            RouterJSBridgeManager.openUrl(params, callbackContext);
            handle = true;
        } else if (OPEN_OUTER_URL.equals(action)) {
            RouterJSBridgeManager.openOuterUrl(params, callbackContext);
            handle = true;
        } else if (POP.equals(action)) {
            // Closes only the current page, unlike popToRoot above and popAll used for the bind
            // page.
            ActivityInfoProvider.getInstance().popCurrent();
            callbackContext.success();
            handle = true;
        } else if (OPEN_SETTINGS.equals(action)) {
            // Targets this app's own details screen with a URI of the form package:<package name>.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getContext().getPackageName());
            intent.setData(uri);
            // Launches only if some activity resolves the intent, but success is reported either
            // way.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
            callbackContext.success();
            handle = true;
        } else if (PRIVACY_ITEM_CHECK.equals(action)) {
            // params is passed as-is to the privacy check, and the boolean comes back as status 3
            // when true and 2 when false.
            boolean result = PrivacyManager.getInstance().checkPermissionEnable(params, mContext);
            WVResult model = new WVResult();
            model.addData("status", result ? 3 : 2);
            callbackContext.success(model);
            handle = true;
        }
        return handle;
    }
}
