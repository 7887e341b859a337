/*
 * Coordinates this SDK's login on top of the Havana login library. login() is gated by the isLogin
 * flag, so only one attempt runs at a time. With a stored refresh token it runs an auto-login RPC;
 * otherwise it starts Havana's login. The constructor registers a Havana login filter: after
 * Havana succeeds, its one-time token is exchanged for an SDK session, optional post handlers run,
 * and only then is Havana's filter callback released. Success and failure notify the pending
 * listener, send an SDK broadcast and clear isLogin; cancel only notifies and clears.
 */
package com.milavan.cnloginsdk.customer.sdk.manager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;
import com.milavan.cnloginsdk.customer.sdk.utils.StringUtils;
import com.milavan.cnloginsdk.customer.x.CnMemberMainThreadUtil;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.customer.x.login.request.AutoLoginRequest;
import com.milavan.cnloginsdk.customer.x.login.request.LoginRequest;
import com.taobao.login4android.Login;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import mtopsdk.mtop.intf.Mtop;

public class LoginManager {
    /**
     * Built when the class loads, and the constructor reads CnmcConfig to register the filter, so
     * the config must be set before the first getInstance().
     */
    private static LoginManager loginManager = new LoginManager();
    public static LoginManager getInstance() {
        return loginManager;
    }


    /**
     * Holds a single pending listener. A later call with a non-null listener replaces it, and the
     * replaced one is not called. Each terminal handler calls it once and then sets it to null.
     */
    private onLoginListener onLoginListener;

    /**
     * True from the moment login() passes its gate until a success, failure or cancel handler
     * clears it. HavanaBroadcastHandler also clears it on a Havana cancel.
     */
    private boolean isLogin = false;

    LoginManager() {
        setLoginFilter();
    }

    /**
     * A null session clears the Mtop session; otherwise it registers the session id with the
     * account id.
     */
    public void initLogin(SessionInfo sessionInfo) {
        if (sessionInfo == null) {
            updateSessionToMtopContext("", null);
        } else {
            updateSessionToMtopContext(sessionInfo.getSessionId(),
                    sessionInfo.getCnAccountId());
        }
    }

    public boolean isLogin() {
        return this.isLogin;
    }

    public void resetIsLogin() {
        synchronized (this) {
            isLogin = false;
        }
    }


    /**
     * With no stored session the result is false; otherwise SessionInfo decides.
     */
    public boolean checkSessionValid(){
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();

        return sessionInfo == null ? false : sessionInfo.checkSessionValid();
    }

    /**
     * Starts a login with no listener and lets Havana show its UI when needed.
     */
    public void login() {
        this.login(null, true);
    }

    /**
     * The listener is stored before the in-flight check. A second caller during a running attempt
     * therefore replaces the first caller's listener and is notified when that attempt ends.
     */
    public void login(onLoginListener onLoginListener, boolean needCallUi) {
        if (onLoginListener != null && this.onLoginListener != null) {
            Log.e("cnm_login", "already listener");
        }
        if (onLoginListener != null) {
            this.onLoginListener = onLoginListener;
        }
        // Check and set happen under one lock, so two concurrent calls cannot both start an
        // attempt.
        synchronized (this) {
            if (isLogin) {
                Log.i("cnm_login", "already logging in");
                return;
            }
            isLogin = true;
            Log.i("cnm_login", "enter login");
        }
        // A null or empty token selects the interactive Havana path; any other token selects
        // auto-login.
        String refreshToken = LoginInfoContainer.getRefreshToken();
        if (refreshToken == null || refreshToken.length() == 0) {
            Log.i("cnm_login", "call Login.login");
            String havanaToken = Login.getLoginToken();
            // A Havana token while this SDK has no refresh token means the two sessions disagree.
            // The method logs out and returns instead of opening Havana's login.
            if (!StringUtils.isBlank(havanaToken)) {
                Log.e("cnm_login", "call logout when cn'session empty but havana's session is valid");
                TLog.loge("cnm_module", "cnm_login", "logout|login");
                LogoutManager.logout(CnmcConfig.getConfigInfo().getContext());
                return;
            }
            TLog.loge("cnm_module", "cnm_login", "login");
            Log.e("cnm_login", "call havana login");
            //call havana's app sdk
            Login.login(needCallUi);
        } else {
            Log.i("cnm_login", "call auto login");
            TLog.loge("cnm_module", "cnm_login", "autologin");
            this.autoLogin(refreshToken);
        }
    }

    private void setLoginFilter() {
        Log.i("cnm_login", "setLoginFilter|register");
        TLog.loge("cnm_module", "cnm_login", "setLoginFilter|register");
        // The filter is registered for the configured provider's site.
        // loginFilterCallback.onSuccess() is called only after this SDK's session is committed; on
        // the failure paths it is not called.
        AliUserLogin.setLoginFilter(CnmcConfig.getConfigInfo().getAppProvider().getSite(), new LoginFilter() {

            @Override
            public void onLoginSuccess(final Activity activity, final LoginFilterCallback loginFilterCallback) {
                Log.i("cnm_login", "setLoginFilter|onLoginSuccess");
                TLog.loge("cnm_module", "cnm_login", "setLoginFilter|onLoginSuccess");
                loginWithHavanaSsoToken(new RpcCallback<SessionInfo>() {

                    @Override
                    public void onCompletion(ResponseResult<SessionInfo> responseResult) {
                        if (responseResult.isSuccess()) {
                            loginPostHandler(activity, responseResult.getData(), loginFilterCallback);
                        } else {
                            TLog.loge("cnm_module", "cnm_login", "cn_login|failed");
                            Log.i("cnm_login", "cn_login|failed");
                            // Failure work is posted to the UI thread, because handleLoginFailed
                            // may show a Toast.
                            CnMemberMainThreadUtil.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Havana is logged out first, so its session does not outlive
                                    // the failed token exchange.
                                    LogoutManager.logoutHavana(null);
                                    handleLoginFailed(responseResult, activity);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onLoginFail(int i, String s) {
                TLog.loge("cnm_module", "cnm_login", "login|cancel");
                Log.i("cnm_login", "login|cancel");
                // Havana's code and message are not forwarded; the cancel is reported with a fixed
                // local code and message.
                handleLoginCanceled("CNM_LOCAL_ERROR_LOGIN_CANCEL", "取消登录");
            }

        });
    }

    /**
     * With no post handlers registered, the session is committed at once. With handlers, the
     * session is first made usable only temporarily, in Mtop and the container cache, so handlers
     * can make calls with it. Their callback then chooses between commit and rollback.
     */
    private void loginPostHandler(Activity activity, final SessionInfo sessionInfo, final LoginFilterCallback loginFilterCallback) {
        if (!LoginPostHandlerManager.getInstance().hasLoginPostHandler()) {
            Log.i("cnm_login", "no loginPostHandler");
            handleLoginSuccess(sessionInfo, false);
            loginFilterCallback.onSuccess();
            return;
        }
        saveLoginInfoInCacheTemporary(sessionInfo);
        Log.i("cnm_login", "execute loginPostHandler");
        LoginPostHandlerManager.getInstance().executeHandler(activity, sessionInfo, new LoginPostHandlerSpiCallback() {

            @Override
            public void onSuccess() {
                Log.i("cnm_login", "loginPostHandler|onSuccess callback");
                // A handler may have replaced the session (employee switch), so the current one
                // is committed.
                handleLoginSuccess(LoginInfoContainer.getSessionInfo() != null ? LoginInfoContainer.getSessionInfo() : sessionInfo, false);
                loginFilterCallback.onSuccess();
            }

            @Override
            public void onFail(String errorCode, String msg) {
                Log.i("cnm_login", "loginPostHandler|onFail callback|errorCode=" + errorCode + "|msg=" + msg);
                // A failed post handler rolls back the temporary session from both the Mtop
                // context and the cache, ends the Havana session and ends this login attempt.
                clearLoginInfoInCacheTemporary();
                LogoutManager.logoutHavana(null);
                handleLoginCanceled(errorCode, msg);
            }
        });
    }

    private void loginWithHavanaSsoToken(final RpcCallback<SessionInfo> callback) {
        // The one-time token Havana issues after its login is what the SDK's login RPC exchanges
        // for a session.
        String havanaSsoToken = Login.getOneTimeToken();
        Log.i("cnm_login", "loginWithHavanaSsoToken");
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setHavanaSsoToken(havanaSsoToken);
        CnMemberServices.getLoginService().login(loginRequest, callback);
    }

    /**
     * Precondition: LoginInfoContainer holds a session, since its account id is sent with the
     * refresh token. login() only reaches here when a refresh token is stored.
     */
    private void autoLogin(String refreshToken) {
        TLog.loge("cnm_module", "cnm_login", "do|autoLogin");
        Log.i("cnm_login", "do autoLogin");
        AutoLoginRequest autoLoginRequest = new AutoLoginRequest();
        autoLoginRequest.setRefreshToken(refreshToken);
        autoLoginRequest.setAccountId(LoginInfoContainer.getSessionInfo().getCnAccountId());
        CnMemberServices.getLoginService().autoLogin(autoLoginRequest, new RpcCallback<SessionInfo>() {
            @Override
            public void onCompletion(ResponseResult<SessionInfo> res) {
                if (res.isSuccess()) {
                    // true marks an auto login, which selects the auto-login broadcast over the
                    // plain login one.
                    handleLoginSuccess(res.getData(), true);
                    return;
                }

                String errorCode = res.getErrorCode();
                // Errors judged an invalid session lead to a full logout, then a failed login.
                // Any other error is reported as a failed login and the stored session is kept.
                if (isSessionInvalidError(errorCode)) {
                    TLog.loge("cnm_module", "cnm_login", "autologin failed|logout");
                    Log.i("cnm_login", "autologin failed|logout");
                    LogoutManager.logout(CnmcConfig.getConfigInfo().getContext());
                    // The waiting caller hears of the failure too.
                    handleLoginFailed(res, null);
                } else {
                    TLog.loge("cnm_module", "cnm_login", "autoLogin|failed");
                    Log.i("cnm_login", "autoLogin|failed");
                    handleLoginFailed(res, null);
                }
            }
        });
    }

    /**
     * Registers the session in Mtop and in the container's temporary slot without saveSessionInfo
     * or cookies, so clearLoginInfoInCacheTemporary can undo it.
     */
    public void saveLoginInfoInCacheTemporary(SessionInfo sessionInfo) {
        Log.i("cnm_login", "saveLoginInfoInCacheTemporary|"+sessionInfo);
        updateSessionToMtopContext(sessionInfo.getSessionId(), sessionInfo.getCnAccountId());
        LoginInfoContainer.updateLoginInfoInCacheTemporary(sessionInfo);
    }

    private void clearLoginInfoInCacheTemporary() {
        Log.i("cnm_login", "clearLoginInfoInCacheTemporary");
        updateSessionToMtopContext(null, null);
        LoginInfoContainer.updateLoginInfoInCacheTemporary(null);
    }

    /**
     * Commits a session in order: Mtop registration, LoginInfoContainer.saveSessionInfo, then
     * cookie writing followed by a cookie-refresh broadcast.
     */
    public void updateLoginInfo(SessionInfo sessionInfo) {
        updateSessionToMtopContext(sessionInfo.getSessionId(),
                sessionInfo.getCnAccountId());
        LoginInfoContainer.saveSessionInfo(sessionInfo);
        this.writeCookie(sessionInfo);
    }

    /**
     * The session is committed before the listener and broadcast run, so receivers see the new
     * session; isLogin is cleared last.
     */
    private void handleLoginSuccess(SessionInfo sessionInfo, boolean isAutoLogin) {
        Log.i("cnm_login", "handleLoginSuccess|" + sessionInfo);
        TLog.loge("cnm_module", "cnm_login", "handleLoginSuccess");
        this.updateLoginInfo(sessionInfo);
        if (onLoginListener != null) {
            onLoginListener.onLoginSuccess();
            onLoginListener = null;
        }
        if (isAutoLogin) {
            SendBroadcastHelper.getInstance().sendAutoLoginSuccessBroadcast();
        } else {
            SendBroadcastHelper.getInstance().sendLoginSuccessBroadcast();
        }

        synchronized (this) {
            isLogin = false;
        }
    }

    /**
     * Each call looks up the Mtop instance by the configured instance id and context. A blank id
     * registers empty strings, which clears the session. Otherwise the account id goes through
     * String.valueOf: id "s1" with 42L registers ("s1", "42"), and a null account id becomes
     * "null".
     */
    void updateSessionToMtopContext(String sessionId, Long accountId) {
        CnmcConfigInfo configInfo = CnmcConfig.getConfigInfo();
        Mtop mtopInstance;
        if (StringUtils.isBlank(sessionId)) {
            Log.d("cnm_login", "clear session from mtop context");
            mtopInstance = Mtop.instance(
                    configInfo.getCnMtopInstantId(),
                    configInfo.getContext());
            mtopInstance.registerSessionInfo("", "");
        } else {
            Log.d("cnm_login", "save session to mtop context");
            String accountIdStr = String.valueOf(accountId);
            mtopInstance = Mtop.instance(
                    configInfo.getCnMtopInstantId(),
                    configInfo.getContext());
            mtopInstance.registerSessionInfo(sessionId, accountIdStr);
        }
    }

    private void writeCookie(SessionInfo sessionInfo) {
        CNSessionManager.getInstance().writeCookie(sessionInfo.getExt(), CnmcConfig.getConfigInfo().getContext());
        SendBroadcastHelper.getInstance().sendRefreshCookieBroadcast();
    }

    /**
     * The message uses getMessage and falls back to getErrorMessage when that is blank. A Toast
     * appears only when an activity is passed, as on the filter's failure path; auto-login
     * failures pass null and are reported only by listener and broadcast.
     */
    private void handleLoginFailed(ResponseResult<SessionInfo> responseResult, Activity activity) {
        Log.i("cnm_login", "handleLoginFailed|" + responseResult.getErrorMessage());
        TLog.loge("cnm_module", "cnm_login", "handleLoginFailed");
        String errorCode = responseResult.getErrorCode();
        String message = responseResult.getMessage();
        if (StringUtils.isBlank(message)) {
            message = responseResult.getErrorMessage();
        }
        if (activity != null) {
            Toast.makeText(CnmcConfig.getConfigInfo().getContext(), message, Toast.LENGTH_LONG).show();
        }

        if (onLoginListener != null) {
            onLoginListener.onLoginFail();
            onLoginListener = null;
        }

        synchronized (this) {
            isLogin = false;
        }

        SendBroadcastHelper.getInstance().sendLoginFailedBroadcast(errorCode, message);
    }

    /**
     * Unlike a failure, a cancel sends no SDK broadcast; it only notifies the listener and clears
     * isLogin.
     */
    private void handleLoginCanceled(String errorCode, String message) {
        Log.i("cnm_login", "handleLoginCanceled|" + message);
        TLog.loge("cnm_module", "cnm_login", "handleLoginCanceled");
        if (onLoginListener != null) {
            onLoginListener.onLoginCancel();
            onLoginListener = null;
        }

        synchronized (this) {
            isLogin = false;
        }

    }

    /**
     * Codes are matched by prefix, so "FAIL_BIZ_401" and any longer code that starts with it count
     * as an invalid session. A null or blank code does not.
     */
    private boolean isSessionInvalidError(String errorCode) {
        return StringUtils.isBlank(errorCode)
                ? false :
                errorCode.startsWith("FAIL_BIZ_401")
                        || errorCode.startsWith("FAIL_BIZ_402");
    }

}
