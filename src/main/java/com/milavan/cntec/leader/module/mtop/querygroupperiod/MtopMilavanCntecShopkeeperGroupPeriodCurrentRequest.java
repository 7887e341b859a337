/*
 * Request object for the current group period query. Unlike the login verification and item list
 * requests, both flags default to true here. The API name and version are fixed defaults, while
 * bizType and sourceClientType start null until set. Each value is a mutable instance field with
 * its own getter and setter.
 */
package com.milavan.cntec.leader.module.mtop.querygroupperiod;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupPeriodCurrentRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.cntec.shopkeeper.group.period.current.cn";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    /**
     * bizType and sourceClientType are plain strings, and this class checks them against no list
     * of allowed values.
     */
    private String bizType = null;

    private String sourceClientType = null;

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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSourceClientType() {
        return sourceClientType;
    }

    public void setSourceClientType(String sourceClientType) {
        this.sourceClientType = sourceClientType;
    }
}
