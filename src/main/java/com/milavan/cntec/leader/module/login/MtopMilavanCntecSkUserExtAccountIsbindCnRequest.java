/*
 * Request descriptor for the remote call that asks whether the session user has a linked external
 * account. The API name, version and two flags describe the call, and externalUserType is its one
 * business parameter.
 */
package com.milavan.cntec.leader.module.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecSkUserExtAccountIsbindCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.cntec.sk.user.ext.account.isbind.cn";

    private String VERSION = "1.0";

    /**
     * Both flags default to true, so the call is sent with a session unless a caller changes them.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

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

    /**
     * Null until set; CNGLLoginManager.queryBindTaobao sets the external type before sending.
     */
    private String externalUserType = null;

    public String getExternalUserType() {
        return externalUserType;
    }

    public void setExternalUserType(String externalUserType) {
        this.externalUserType = externalUserType;
    }
}
