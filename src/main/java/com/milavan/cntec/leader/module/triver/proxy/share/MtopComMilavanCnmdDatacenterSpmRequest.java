/*
 * Holds the request body for the data-center spm endpoint, which RouterProxyImpl fills in when it
 * reports a share. The endpoint name, version and two boolean flags are instance fields with
 * defaults, and the business fields are strings that start as null. Every field has a plain getter
 * and setter, and any field left unset stays null when the request is sent through MtopUtils.
 */
package com.milavan.cntec.leader.module.triver.proxy.share;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComMilavanCnmdDatacenterSpmRequest implements IMTOPDataObject {
    public MtopComMilavanCnmdDatacenterSpmRequest() {}

    /**
     * The name and version are instance fields with setters rather than constants, so they can be
     * changed on a single request object.
     */
    private String API_NAME = "mtop.com.milavan.cnmd.datacenter.spm";
    private String VERSION = "2.0";
    /**
     * These two flags are sent with the request and default to false and true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * RouterProxyImpl sets every business field below except cntecId, which therefore stays null
     * in share reports.
     */
    private String groupLeaderId = null;
    private String bizType = null;
    private String feature = null;
    private String origin = null;
    private String action = null;
    private String siteId = null;
    private String page = null;
    private String primaryKey = null;
    private String cntecId = null;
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

    public String getGroupLeaderId() {
        return this.groupLeaderId;
    }

    public void setGroupLeaderId(String groupLeaderId) {
        this.groupLeaderId = groupLeaderId;
    }

    public String getBizType() {
        return this.bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getFeature() {
        return this.feature;
    }

    /**
     * RouterProxyImpl stores a summary here made of the shareId and the URL, joined with a pipe.
     */
    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSiteId() {
        return this.siteId;
    }

    /**
     * Ids are kept as strings; RouterProxyImpl converts its Long ids with String.valueOf, so a
     * missing id arrives as "null".
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPage() {
        return this.page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getCntecId() {
        return this.cntecId;
    }

    public void setCntecId(String cntecId) {
        this.cntecId = cntecId;
    }

}
