package com.milavan.cnloginsdk.customer.x.domain;

import com.milavan.cnloginsdk.customer.sdk.constants.CnmSessionExtKeyConstants;

import java.util.Map;

/**
 * A session issued by the member server: session id, account, chosen employee, the refresh token
 * for auto-login and extra data (expiry, employee count, cookies).
 */
public class SessionInfo {
    private String sessionId;
    private Long cnAccountId;
    private Long employeeId;
    private String refreshToken;
    private Map<String, Object> ext;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getCnAccountId() {
        return cnAccountId;
    }

    public void setCnAccountId(Long cnAccountId) {
        this.cnAccountId = cnAccountId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    /**
     * Valid when there is a session id and its expiry time (ext "sessionIdExpired", epoch
     * milliseconds) has not passed. With ext "downgradeCheckSessionExpired" = true the expiry is
     * not checked.
     */
    public boolean checkSessionValid() {
        if (sessionId == null || sessionId.trim().length() == 0) {
            return false;
        }
        if (ext == null) {
            return true;
        }
        if (Boolean.TRUE.equals(toBoolean(ext.get(CnmSessionExtKeyConstants.DOWNGRADE_CHECK_SESSION_EXPIRED)))) {
            return true;
        }
        Object expired = ext.get(CnmSessionExtKeyConstants.SESSION_ID_EXPIRED_KEY);
        if (expired == null) {
            return true;
        }
        try {
            long expiredAt = expired instanceof Number ? ((Number) expired).longValue() : Long.parseLong(expired.toString());
            return System.currentTimeMillis() < expiredAt;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? null : Boolean.valueOf(value.toString());
    }

    @Override
    public String toString() {
        return "SessionInfo{cnAccountId=" + cnAccountId + ", employeeId=" + employeeId + ", ext=" + ext + "}";
    }
}
