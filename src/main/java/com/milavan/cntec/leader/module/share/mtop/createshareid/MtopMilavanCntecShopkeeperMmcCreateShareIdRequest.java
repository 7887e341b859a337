/*
 * Request object for the MTOP share-id creation call, named in API_NAME at version "1.0" and
 * needing ecode and session. It carries six business string parameters: bizType, terminal,
 * contentType, contentId, shareType and sourceClientType. Each is null until its setter is called.
 * The API name, version and the two flags have setters as well, so any instance can override its
 * defaults.
 */
package com.milavan.cntec.leader.module.share.mtop.createshareid;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperMmcCreateShareIdRequest implements IMTOPDataObject {
    // API名
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.mmc.createShareId.cn";

    // 版本号
    private String VERSION = "1.0";

    // 是否需要ecode
    private boolean NEED_ECODE = true;

    // 是否需要session
    private boolean NEED_SESSION = true;

    // 业务参数
    private String bizType = null;
    /**
     * Has no explicit initialiser, but as a String instance field it is null by default, just like
     * the fields assigned null.
     */
    private String terminal;
    private String contentType = null;
    private String contentId = null;
    private String shareType = null;
    private String sourceClientType = null;

    /**
     * Returns the API name, which defaults to the value set at field initialisation.
     */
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
     * Getter and setter pairs like this one read and write the business parameters directly, with
     * no validation or trimming.
     */
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getSourceClientType() {
        return sourceClientType;
    }

    public void setSourceClientType(String sourceClientType) {
        this.sourceClientType = sourceClientType;
    }
}
