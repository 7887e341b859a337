/*
 * Sends login lifecycle events as local broadcasts. Each method builds an Intent whose action is
 * the name of one CnmNotificationEnum constant, then sends it through the LocalBroadcastManager
 * for the context of the app provider held by CnmcConfig. Because CnmBroadcastHelper's shared
 * filter lists every constant's name, receivers registered through it get all of these events. The
 * helper keeps no state of its own. Every method reads the config when it is called, so CnmcConfig
 * must already hold an app provider with a context before anything is sent.
 */
package com.milavan.cnloginsdk.broadcast;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.milavan.cnloginsdk.customer.sdk.utils.StringUtils;

/**
 * 登录广播发送
 */
public class SendBroadcastHelper {

	/**
	 * Created eagerly when the class loads, so getInstance always returns the same object without
	 * locking.
	 */
	private static SendBroadcastHelper sendBroadcastHelper = new SendBroadcastHelper();
	/**
	 * Extra keys read by receivers of the login-failed broadcast.
	 */
	private static final String ERROR_CODE = "errorCode";
    private static final String ERROR_MESSAGE = "errorMessage";

    public static SendBroadcastHelper getInstance() {
        return sendBroadcastHelper;
    }

    /**
     * A success event carries no extras, so receivers must read any user details from elsewhere.
     */
    public void sendLoginSuccessBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_LOGIN_SUCCESS.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Kept separate from the plain login-success action, so receivers can tell an automatic login
     * from one the user started.
     */
    public void sendAutoLoginSuccessBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_AUTO_LOGIN_SUCCESS.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * A null id simply omits the extra, so a receiver calling getLongExtra("employeeId", default)
     * gets its default back.
     */
    public void sendSwitchEmployeeBroadcast(Long employeeId) {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS.name());
        if (employeeId != null) {
            intent.putExtra("employeeId", employeeId);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Blank values are left out; for example, error "" with errorMessage "timeout" produces only
     * an errorMessage extra.
     */
    public void sendLoginFailedBroadcast(String error, String errorMessage) {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_LOGIN_FAILED.name());
        if (!StringUtils.isBlank(error)) {
            intent.putExtra(ERROR_CODE, error);
        }
        if (!StringUtils.isBlank(errorMessage)) {
            intent.putExtra(ERROR_MESSAGE, errorMessage);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Sent when the user backs out of login, and kept separate from the failure action.
     */
    public void sendLoginCancelBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_LOGIN_CANCEL.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * A logout event with no extras.
     */
    public void senLogoutBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_LOGOUT.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Uses an action separate from logout, so receivers can react to a deleted account in a
     * different way.
     */
    public void sendAccountDeleteBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_ACCOUNT_DELETE.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Only tells receivers that cookies changed; the new cookie values are not attached.
     */
    public void sendRefreshCookieBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_REFRESH_COOKIE.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * This action does not follow the notify naming pattern, but it still matches the shared
     * filter because every enum constant is listed there.
     */
    public void sendOpenLoginPageBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_OPEN_LOGIN_PAGE.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Reports a successful mobile number change without carrying the new number.
     */
    public void sendModifyMobileSuccessBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_MOBILE_MODIFY_SUCCESS.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }
    /**
     * Reports a successful avatar change; no image data or URL is attached.
     */
    public void sendUploadAvatarSuccessBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_AVATAR_MODIFY_SUCCESS.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Signals a language change; receivers must read the current language from config themselves.
     */
    public void sendChangeLanguageBroadcast() {
        CnmcDefaultAppProvider defaultAppProvider = CnmcConfig.getConfigInfo().getAppProvider();
        Intent intent = new Intent(
                CnmNotificationEnum.CNM_NOTIFY_MODIFY_LANGUAGE.name());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(defaultAppProvider.getContext());
        localBroadcastManager.sendBroadcast(intent);
    }
}
