/*
 * Request object for the plain-namespace ucctoken call. It has no parameters, only a fixed API
 * name, version 1.0, no ecode and a required session in getter-only fields, so every instance is
 * identical.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.ucc_token;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cnmember.ucctoken (1.0).
 */
public class MtopMilavanCnmemberUcctokenRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.ucctoken";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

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
