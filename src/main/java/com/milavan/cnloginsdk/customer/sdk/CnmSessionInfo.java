/*
 * Reads the session id, account id and employee id from the session LoginInfoContainer holds,
 * returning null when no session is stored. Each getter reads the container afresh, so two calls
 * can see different sessions if it changes in between.
 */
package com.milavan.cnloginsdk.customer.sdk;

import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

/**
 * Null-safe reads of the session the SDK holds.
 */
public class CnmSessionInfo {

    public static String getSessionId() {
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        return sessionInfo == null ? null : sessionInfo.getSessionId();
    }

    public static Long getCnAccountId() {
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        return sessionInfo == null ? null : sessionInfo.getCnAccountId();
    }

    public static Long getEmployeeId() {
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        return sessionInfo == null ? null : sessionInfo.getEmployeeId();
    }
}
