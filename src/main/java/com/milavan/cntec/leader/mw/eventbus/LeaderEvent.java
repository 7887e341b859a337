/*
 * Names an event by one of the string constants below, with one optional untyped argument in arg1
 * that receivers must cast themselves.
 */
package com.milavan.cntec.leader.mw.eventbus;

public class LeaderEvent {

    public static final String Logout = "logout";
    public static final String Login_Cancel = "login_cancel";
    public static final String Login_Failure = "login_failure";
    public static final String Login_Success = "login_success";
    public static final String WXStateChanged = "wx_state_changed";
    public static final String UploadStateChanged = "upload_state_changed";

    /**
     * 事件名
     */
    public String eventName;

    /**
     * 可选，任意类型
     */
    public Object arg1;

    /**
     * Sets only the name, so arg1 stays null unless it is assigned after construction.
     */
    public LeaderEvent(String eventName) {
        this.eventName = eventName;
    }
}
