/*
 * Describes the splash advert query that requestSplashData sends through MtopUtils. It carries the
 * API name, version "1.0", flags that ask for ecode and session, and a bizType that starts as
 * null. The values are plain bean properties with getter and setter pairs. requestSplashData sets
 * bizType to "mmc_community_group" before sending.
 */
package com.milavan.cntec.leader.module.splash.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.rank.splash.querySplashAdvert";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION =true;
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

    private String bizType=null;





}
