/*
 * Holds the two inputs of a silent login as mutable fields that stay null until their setters run.
 */
package com.milavan.cnloginsdk.customer.x.login.request;

/**
 * Silent login with the refresh token of an earlier session.
 */
public class AutoLoginRequest {
    private String refreshToken;
    /**
     * Boxed Long, so an unset id stays null rather than zero.
     */
    private Long accountId;

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
}
