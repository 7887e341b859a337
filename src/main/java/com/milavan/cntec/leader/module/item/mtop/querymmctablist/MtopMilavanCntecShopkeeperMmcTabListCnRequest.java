/*
 * Describes the tab-list query sent through the mtop SDK: the API name and version, plus two flags
 * that both default to true. Each field has a plain getter and setter, and
 * IMEItemManager.queryTabList creates one and sets the session flag before sending it.
 */
package com.milavan.cntec.leader.module.item.mtop.querymmctablist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperMmcTabListCnRequest implements IMTOPDataObject {
    /**
     * These are instance fields, not constants, so a setter call changes only this request object.
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.mmc.keyboard.queryMmcTabList.cn";

    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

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
}
