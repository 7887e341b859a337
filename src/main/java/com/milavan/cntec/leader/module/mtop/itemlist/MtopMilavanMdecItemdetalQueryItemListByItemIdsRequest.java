/*
 * Request object for the item list query. The API name, version and two flags have fixed defaults,
 * and itemIds starts null. Each value sits in its own mutable instance field behind a getter and
 * setter.
 */
package com.milavan.cntec.leader.module.mtop.itemlist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecItemdetalQueryItemListByItemIdsRequest implements IMTOPDataObject{

    private String API_NAME = "mtop.milavan.mdec.itemdetal.queryItemListByItemIds";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * All IDs travel in this one String, and this class applies no format or check to it.
     */
    private String itemIds = null;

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

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }
}
