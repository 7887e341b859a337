/* Stand-in for the login UI SDK's environment enum (the real SDK is not served). */
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE(3), PRE(2), DEV(1);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
