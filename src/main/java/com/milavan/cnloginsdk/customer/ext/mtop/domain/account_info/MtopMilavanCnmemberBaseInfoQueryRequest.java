/*
 * Fixed call description of the base-info query, with no parameters. The four constants are its
 * only state, each read through a getter and none of them settable.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.account_info;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cnmember.baseInfo.query (1.0).
 */
public class MtopMilavanCnmemberBaseInfoQueryRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.baseInfo.query";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Session required, so the request is made on behalf of the current login.
     */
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
