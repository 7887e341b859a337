// Stand-in for the face-liveness SDK's liveness screen (outside SDK): its context and configuration.
package com.alibaba.security.biometrics.face.auth;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;

public class FaceLivenessActivity extends Activity {
    public static class Config {
        private final Bundle params = new Bundle();

        public Bundle getParams() {
            return params;
        }
    }

    private AuthContext authContext;
    private final Config config = new Config();

    public AuthContext getAuthContext() {
        return authContext;
    }

    public void setAuthContext(AuthContext authContext) {
        this.authContext = authContext;
    }

    public Config getConfig() {
        return config;
    }
}
