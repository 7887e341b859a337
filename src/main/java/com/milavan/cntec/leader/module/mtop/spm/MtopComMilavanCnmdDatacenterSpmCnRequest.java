/*
 * Describes a request to the spm datacenter endpoint, version 2.0, as a mutable bean that
 * implements the mtopsdk IMTOPDataObject marker. Four fields name the endpoint and set two boolean
 * flags, and nine String values carry the request content, each with a getter and setter. Every
 * content value starts as null, so only the values a caller sets hold data. The reply is modelled
 * by the response class in this package, whose payload type comes from the triver share package.
 */
package com.milavan.cntec.leader.module.mtop.spm;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComMilavanCnmdDatacenterSpmCnRequest implements IMTOPDataObject {

    /**
     * 查询对应接口数据的api名称
     */
    private String API_NAME = "mtop.com.milavan.cnmd.datacenter.spm.cn";

	/**
	 * 当前API的版本号
	 */
    private String VERSION = "2.0";

    /**
     * NEED_ECODE starts as false here, while NEED_SESSION below starts as true; a setter can
     * change either flag for this object only.
     */
    private boolean NEED_ECODE = false;

	/**
	 * 接口是否需要session验证：
	 * true，传递session
	 * false，不传递session
	 */
    private boolean NEED_SESSION = true;
    /**
     * All nine values are Strings that default to null, including groupLeaderId, siteId and
     * cntecId, so a numeric id has to be turned into text before it is set.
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
        return groupLeaderId;
    }

    public void setGroupLeaderId(String groupLeaderId) {
        this.groupLeaderId = groupLeaderId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getCntecId() {
        return cntecId;
    }

    public void setCntecId(String cntecId) {
        this.cntecId = cntecId;
    }

}
