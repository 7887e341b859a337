/*
 * Request object for querying the logged-in group leader's info. The defaults fix the API name and
 * version and set both flags to true, while bizTypes starts null and isQueryMmcGroupLeader has no
 * initializer. Each value is a mutable instance field behind a getter and setter.
 */
package com.milavan.cntec.leader.module.mtop.queryleaderuser;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.queryLoginGroupLeaderInfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String bizTypes = null;
    /**
     * A boxed Boolean with no initializer, so null is a third state beside true and false.
     * Unboxing a null result of getQueryMmcGroupLeader into a boolean throws NullPointerException.
     */
    private Boolean isQueryMmcGroupLeader;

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

    public String getBizTypes() {
        return bizTypes;
    }

    public void setBizTypes(String bizTypes) {
        this.bizTypes = bizTypes;
    }

    public Boolean getQueryMmcGroupLeader() {
        return isQueryMmcGroupLeader;
    }

    public void setQueryMmcGroupLeader(Boolean queryMmcGroupLeader) {
        isQueryMmcGroupLeader = queryMmcGroupLeader;
    }
}
