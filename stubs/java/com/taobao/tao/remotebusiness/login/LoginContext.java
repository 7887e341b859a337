/* Stand-in for the mtop business layer's login context (the real SDK is not served). */
package com.taobao.tao.remotebusiness.login;

public class LoginContext {

    public String sid;
    public String userId;

    @Override
    public String toString() {
        return "LoginContext[sid=" + sid + ", userId=" + userId + "]";
    }
}
