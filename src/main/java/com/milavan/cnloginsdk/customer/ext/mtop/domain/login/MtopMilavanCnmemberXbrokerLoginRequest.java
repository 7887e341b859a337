/*
 * Call description for the login call. It is made of fixed constants plus havanaSsoToken, the only
 * value the caller supplies.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cnmember.xbroker.login (1.0).
 */
public class MtopMilavanCnmemberXbrokerLoginRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.xbroker.login";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * False, so the request does not require a session, unlike the account and avatar calls.
     */
    private boolean NEED_SESSION = false;
    /**
     * Null until setHavanaSsoToken runs; the setter stores any value, null included.
     */
    private String havanaSsoToken;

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

    public String getHavanaSsoToken() {
        return havanaSsoToken;
    }

    public void setHavanaSsoToken(String havanaSsoToken) {
        this.havanaSsoToken = havanaSsoToken;
    }
}
