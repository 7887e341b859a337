package com.milavan.cnloginsdk.customer.x.domain;

/**
 * User token handed to the account-binding SDK.
 */
public class UccTokenInfo {
    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
