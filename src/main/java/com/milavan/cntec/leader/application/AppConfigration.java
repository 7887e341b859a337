/*
 * Holds compile-time constants: the package name, and process names that tell the main and extra
 * processes apart. It also holds default home and application page URLs for the online and pre
 * environments, a default customer service phone number, a login type value and the
 * ForceWeiXinLogin flag. As static final strings and primitives, they are inlined into callers at
 * compile time.
 */
package com.milavan.cntec.leader.application;

public class AppConfigration {

    public static final boolean ForceWeiXinLogin = false;
    public static final String PackageName = "com.milavan.cntec.leader";
    /**
     * The main process name equals the package name; the other names add a colon suffix, the form
     * Android uses for an app's private processes.
     */
    public static final String MAIN_PROCESS = "com.milavan.cntec.leader";
    public static final String BETA_PROCESS = "com.milavan.cntec.leader:beta";
    public static final String ALPHA_PROCESS = "com.milavan.cntec.leader:alpha";
    public static final String CHANNEL_PROCESS = "com.milavan.cntec.leader:channel";
    public static final String MINI_APP_PROCESS = "com.milavan.cntec.leader:wml";
    public static final String Default_Home_Page_Online = "https://page.courier.example/portal-commercialize-h5/group-leader/index.html?hiddenNavBar=1";
    public static final String Default_Home_Page_Pre = "https://page-pre.courier.example/portal-commercialize-h5/group-leader/index.html?hiddenNavBar=1";
    public static final String Default_Not_Leader_Online = "https://page.station.example/station-retail/groupleader-apply/index.html#/";
    public static final String Default_Not_Leader_Pre = "https://page-pre.station.example/station-retail/groupleader-apply/index.html#/";
    public static final String Default_Customer_Server_Phone = "4000000000";
    public static final int LoginType = 2;
    public static final String Default_CustomerServerProtocol = "https://page.courier.example/station-commercialize-components/static-site/groupapp-aggrement.html";

}
