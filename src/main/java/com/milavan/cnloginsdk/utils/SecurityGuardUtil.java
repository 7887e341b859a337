package com.milavan.cnloginsdk.utils;

import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

/**
 * Token checks of the legacy SDK generation.
 */
public class SecurityGuardUtil {

    /**
     * The token is usable while the session that carried it is valid.
     */
    public static boolean isCnTokenValid() {
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        return sessionInfo != null && sessionInfo.checkSessionValid();
    }
}
