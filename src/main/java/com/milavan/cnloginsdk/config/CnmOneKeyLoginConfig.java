/*
 * Process-wide holder for one-key login state. A non-empty auth info string turns the feature on,
 * which makes getLoginBundle return a login-page bundle and lets preFetchMobileForLogin start a
 * background number prefetch.
 */
package com.milavan.cnloginsdk.config;

import android.os.Bundle;
import android.util.Log;

import com.ali.user.mobile.coordinator.Coordinator;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.milavan.cnloginsdk.utils.SecurityGuardUtil;

public class CnmOneKeyLoginConfig {
    private static CnmOneKeyLoginConfig cnmOneKeyLoginConfig = new CnmOneKeyLoginConfig();
    private String authInfo;
    /**
     * Set once a prefetch is dispatched and never cleared, so at most one prefetch is started per
     * process, even if that prefetch fails.
     */
    private boolean preFetchMobile;


    public String getAuthInfo() {
        return authInfo;
    }

    public static CnmOneKeyLoginConfig getInstant() {
        return cnmOneKeyLoginConfig;
    }


    public void setOneKeyLoginInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public boolean enableOneKeyLogin() {
        return authInfo != null && authInfo.length() > 0;
    }

    public Bundle getLoginBundle() {
        // Callers get null rather than an empty bundle when authInfo is null or empty.
        if (!enableOneKeyLogin()) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("pageLoginType", "pageOnekeyLogin");
            return bundle;
        }
    }

    public void preFetchMobileForLogin() {
        if (enableOneKeyLogin() && !preFetchMobile) {
            // Returns early without setting the flag when a valid CN token exists, so a later call
            // can still prefetch once that token is no longer valid.
            if (CNSessionManager.getInstance().getCnToken() != null && SecurityGuardUtil.isCnTokenValid()) {
                return;
            }
            NumberAuthService numberAuthService = ServiceFactory.getService(NumberAuthService.class);
            if (numberAuthService != null) {
                Log.i("preFetchMobileForLogin", "do preFetchMobileForLogin");
                preFetchMobile = true;
                Coordinator.execute(new Runnable() {
                    @Override
                    public void run() {
                        NumberAuthService numberAuthService = ServiceFactory.getService(NumberAuthService.class);
                        numberAuthService.preFecth();
                    }
                });
            }

        }
    }

}
