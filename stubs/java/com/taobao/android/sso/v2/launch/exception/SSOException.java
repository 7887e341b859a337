// Stand-in for the SSO SDK's error (outside SDK, not served).
package com.taobao.android.sso.v2.launch.exception;

public class SSOException extends Exception {
    public SSOException(String message) {
        super(message);
    }
}
