/*
 * Request object for the token-issuing call under the plain cnmember namespace. It twins the
 * customer-namespaced request, with the same fixed version, ecode and session flags held in
 * getter-only fields and the same caller-set bizSource and verifyType, both null until set.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cnmember.getRPVerifyTokenNew (1.0).
 */
public class MtopMilavanCnmemberGetRPVerifyTokenNewRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.getRPVerifyTokenNew";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String bizSource;
    private String verifyType;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public String getBizSource() {
        return bizSource;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
