// Stand-in for the face-liveness SDK's authentication context (outside SDK): the business callback of a verification.
package com.alibaba.security.biometrics;

import android.os.Bundle;

public class AuthContext {
    public interface AuthCallback {
        /** 0: the SDK decides; 1: retry once; other: the business takes over. */
        int onBeforeRetry(AuthContext context, Bundle extras);
    }

    private final AuthCallback authCallback;

    public AuthContext(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }
}
