/*
 * Shared values: the SDK version string, and the module and tag passed to TLog and Log.
 */
package com.milavan.cnloginsdk.customer.sdk.constants;

public class Constants {

    /**
     * version of customer sdk
     */
    public static final String SDK_VERSION = "6.0.2.0";

    /**
     * log module
     */
    public static final String CNM_LOGIN_LOG_MODULE = "cnm_module";

    public static final String CNM_LOGIN_LOG_TAG = "cnm_login";
}
