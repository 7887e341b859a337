/*
 * Request data object for an mtop call that queries a user certify result. Its single payload
 * field is certifyId, which stays null until set. The API name, version and two need flags are
 * per-instance defaults that the setters can replace for one request.
 */
package com.milavan.cntec.leader.module.alipay.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取alipay userCertify result
 */
public class MtopQueryAlipayUserCertifyResultRequest implements IMTOPDataObject {

    /**
     * This request differs from the certify info request only in this API name and its single
     * payload field.
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.alipay.queryUserCertifyResult";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * 活体id
     */
    private String certifyId = null;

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

    public String getCertifyId() {
        return this.certifyId;
    }

    public void setCertifyId(String value) {
        this.certifyId = value;
    }
}
