/*
 * Holds the string keys named for logging: startup and welcome timings, webview and welcome load
 * markers, the splash flag, interval and start type, thread, site, page and previous-activity
 * names, and login-user, leader and id fields. Each is a final constant, so every caller sharing a
 * key spells it the same way.
 */
package com.milavan.cntec.leader.constant;

public class UTLogConstant {
    public final static String ORIGIN = "origin";
    public final static String FEATURE = "feature";
    /**
     * The two time keys are upper case, unlike the camel-case keys around them.
     */
    public final static String APP_START_TIME = "APP_START_TIME";
    public final static String WELCOME_START_TIME = "WELCOME_START_TIME";
    public final static String WEBVIEW_LOAD = "webviewLoad";
    public final static String WELCOME_LOAD = "welcomeLoad";
    public final static String CURRENT_TIME = "currentTime";
    public final static String IS_SPLASH = "isSplash";
    public final static String APP_START = "appStart";
    public final static String APP_AP_RECORD = "appApRecord";
    public final static String INTERVAL_TIME = "intervalTime";
    public final static String START_TYPE = "startType";
    public final static String THREAD_NAME = "threadName";
    public final static String SITE_ID = "siteId";
    public final static String PRIMARY_KEY = "primaryKey";
    public final static String PAGE_URL = "pageUrl";
    public final static String PRE_ACTIVITY = "preActivity";
    public static final String LOGIN_USER_STATUS = "loginUserStatus";
    public static final String GROUP_LEADER_ID = "groupLeaderId";
    public static final String CNTEC_ID = "cntecId";
}
