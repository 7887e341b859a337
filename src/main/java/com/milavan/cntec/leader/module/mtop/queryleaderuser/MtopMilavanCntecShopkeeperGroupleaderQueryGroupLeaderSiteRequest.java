/*
 * Request object for the group leader site query. The API name and version are fixed defaults,
 * both flags default to true, and bizType starts null. Every value is a mutable per-object field
 * reached through a getter and setter.
 */
package com.milavan.cntec.leader.module.mtop.queryleaderuser;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteRequest implements IMTOPDataObject{

    private String API_NAME = "mtop.milavan.cntec.shopkeeper.groupleader.queryGroupLeaderSite";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * The only field with no default value; it stays null unless setBizType is called.
     */
    private String bizType = null;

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
}
