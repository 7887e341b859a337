/*
 * Immutable holder whose fields are set once in the constructor. AlipayAuthorizeHelper fills
 * authCode from the Alipay result bundle, targetId from the configured credential and scope with
 * its fixed auth_user.
 */
package com.milavan.cnloginsdk.model;

/**
 * Outcome of an Alipay account authorisation.
 */
public class AlipayAuthorizeResult {
    private final String authCode;
    private final String targetId;
    private final String scope;

    public AlipayAuthorizeResult(String authCode, String targetId, String scope) {
        this.authCode = authCode;
        this.targetId = targetId;
        this.scope = scope;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getScope() {
        return scope;
    }
}
