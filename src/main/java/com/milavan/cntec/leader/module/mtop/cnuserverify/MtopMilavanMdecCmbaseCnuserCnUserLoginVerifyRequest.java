/*
 * Request object for the login verification API. The API name, version and two flags have fixed
 * defaults, and the session ID and device ID start null. Each value is a mutable instance field
 * with a getter and setter, so a change affects only that one request object.
 */
package com.milavan.cntec.leader.module.mtop.cnuserverify;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyRequest implements IMTOPDataObject{

    private String API_NAME = "mtop.milavan.mdec.cmbase.cnuser.cnUserLoginVerify";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * Stays null until setSessionId is called, and any string is stored without a check.
     */
    private String sessionId = null;

    private String deviceId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
