/*
 * Request data object for an mtop call that sends one code string, along with an API name, a
 * version and two need flags. All five values are ordinary mutable instance fields with defaults,
 * so a setter changes them only for that one object.
 */
package com.milavan.cntec.leader.module.alipay.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryAlipayGetSystemOauthTokenRequest implements IMTOPDataObject {

    /**
     * This name is an instance field, not a constant, so setAPI_NAME can change the target API of
     * a single request.
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.alipay.getSystemOauthToken";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String code = null;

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

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }
}
