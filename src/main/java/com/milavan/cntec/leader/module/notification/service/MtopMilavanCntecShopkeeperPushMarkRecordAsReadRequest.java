/*
 * Request data object for the remote call that marks push records as read. The API name, version
 * 1.0 and two flags that default to true sit in fields with bean-style getters and setters. Four
 * business fields carry the message ids, in two String forms, along with the business type and the
 * source client type.
 */
package com.milavan.cntec.leader.module.notification.service;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for mtop.milavan.cntec.shopkeeper.push.markRecordAsRead. Every business field
 * defaults to null.
 */
public class MtopMilavanCntecShopkeeperPushMarkRecordAsReadRequest implements IMTOPDataObject{


    /**
     * API name and version together pick the remote call; changing either points the request at
     * another API.
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.push.markRecordAsRead";

    private String VERSION = "1.0";

    /**
     * Both flags default to true and are exposed through isNEED_ECODE and isNEED_SESSION.
     */
    private boolean NEED_ECODE=true;

    private boolean NEED_SESSION=true;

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


    /**
     * Both id fields are plain Strings; this code sets no format for either.
     */
    private String messageIdListStr = null;
    public String getMessageIdListStr() {
        return this.messageIdListStr;
    }
    public void setMessageIdListStr(String messageIdListStr) {
        this.messageIdListStr = messageIdListStr;
    }

    private String bizType = null;
    public String getBizType() {
        return this.bizType;
    }
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    private String sourceClientType = null;
    public String getSourceClientType() {
        return this.sourceClientType;
    }
    public void setSourceClientType(String sourceClientType) {
        this.sourceClientType = sourceClientType;
    }

    private String messageIdList = null;
    public String getMessageIdList() {
        return this.messageIdList;
    }
    public void setMessageIdList(String messageIdList) {
        this.messageIdList = messageIdList;
    }

}
