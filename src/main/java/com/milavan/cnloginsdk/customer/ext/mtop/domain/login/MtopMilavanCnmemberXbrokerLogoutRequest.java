package com.milavan.cnloginsdk.customer.ext.mtop.domain.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cnmember.xbroker.logout (1.0): ends the session it is sent with. It does
 * not ask for a login when that session is no longer valid.
 */
public class MtopMilavanCnmemberXbrokerLogoutRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.xbroker.logout";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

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
}
