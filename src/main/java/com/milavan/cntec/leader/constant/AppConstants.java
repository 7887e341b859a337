/*
 * String keys shared across the app: names for employee, account, session, source, request id and
 * login type values, two header key names, and two Android package names.
 */
package com.milavan.cntec.leader.constant;

public class AppConstants {
    public static String MILAVAN_EMPLOYEEID="milaVanEmployeeId";

    public static String MILAVAN_ACCOUNTID="milaVanAccountId";
    public static String MILAVAN_SID="milaVanSessionId";
    public static String MILAVAN_COMMON_SOURCE="sourceFrom";
    public static String MILAVAN_REQUEST_ID="requestId";
    public static String MILAVAN_LOGIN_TYPE="loginType";


    public static String MTOP_HEADER_EMPLOYEEID_KEY = "employeeId";
    public static String MTOP_HEADER_DEVICETOKEN_KEY = "deviceToken";


    /**
     * Both of these are Android package names held as plain strings.
     */
    public static String PLUGIN_PACKAGE_NAME = "com.camera.administrator.cainaioplugin";

    public static String PLUGIN_NAME = "de.robv.android.xposed.installer";
}
