package com.milavan.cnloginsdk.customer.x.login.request;

/**
 * Login with the one-time token Havana issued after its own login.
 */
public class LoginRequest {
    private String havanaSsoToken;

    public String getHavanaSsoToken() {
        return havanaSsoToken;
    }

    public void setHavanaSsoToken(String havanaSsoToken) {
        this.havanaSsoToken = havanaSsoToken;
    }
}
