/*
 * Call description for the autoLogin call. It has a fixed name, version 1.0 and no ecode, with
 * refreshToken and accountId as the parameters the caller sets.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request of mtop.milavan.cnmember.xbroker.autoLogin (1.0).
 */
public class MtopMilavanCnmemberXbrokerAutoLoginRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cnmember.xbroker.autoLogin";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * False, unlike the account and avatar calls, so this request does not require a login
     * session.
     */
    private boolean NEED_SESSION = false;
    /**
     * Null until it is set, and stored as given with no check.
     */
    private String refreshToken;
    /**
     * Boxed Long, so an unset id is null rather than 0.
     */
    private Long accountId;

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

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
}
