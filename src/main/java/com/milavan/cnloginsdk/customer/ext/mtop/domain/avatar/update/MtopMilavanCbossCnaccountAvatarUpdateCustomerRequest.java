/*
 * Call description for the cboss avatar update. It has the fixed API name, version 1.0, no ecode
 * and a required session, plus fileName as the only value the caller sets.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.update;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cboss.cnaccount.avatar.update.customer (1.0).
 */
public class MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cboss.cnaccount.avatar.update.customer";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Stays null unless setFileName is called; this class does no validation.
     */
    private String fileName;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
