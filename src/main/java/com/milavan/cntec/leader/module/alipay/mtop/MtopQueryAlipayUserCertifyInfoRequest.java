/*
 * Request data object for an mtop call that fetches user certify info. It carries a return URL, a
 * certificate name and number, a business code and a flag saying whether user info comes from the
 * login session. The API name, version and need flags are mutable per-instance defaults, like the
 * other request types in this package. Unset text fields do not all start the same way: some begin
 * empty and some begin null.
 */
package com.milavan.cntec.leader.module.alipay.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryAlipayUserCertifyInfoRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cntec.shopkeeper.alipay.getAlipayUserCertifyInfo";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String returnUrl = null;

    /**
     * This field and certNo default to empty strings, unlike returnUrl and bizCode, which default
     * to null. So getCertName returns null only if null was set explicitly.
     */
    private String certName = "";

    private String certNo = "";

    private String bizCode = null;

    /**
     * This is the only boolean payload field, and it stays true unless
     * setUserInfoIsFromLoginSession(false) is called.
     */
    private boolean userInfoIsFromLoginSession = true;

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

    public String getReturnUrl() {
        return this.returnUrl;
    }

    public void setReturnUrl(String value) {
        this.returnUrl = value;
    }

    public String getCertName() {
        return this.certName;
    }

    public void setCertName(String value) {
        this.certName = value;
    }

    public String getCertNo() {
        return this.certNo;
    }

    public void setCertNo(String value) {
        this.certNo = value;
    }

    public String getBizCode() {
        return this.bizCode;
    }

    public void setBizCode(String value) {
        this.bizCode = value;
    }

    public boolean isUserInfoIsFromLoginSession() {
        return this.userInfoIsFromLoginSession;
    }

    public void setUserInfoIsFromLoginSession(boolean value) {
        this.userInfoIsFromLoginSession = value;
    }
}
