/*
 * Describes one request to the order-count query endpoint as a mutable bean that implements the
 * mtopsdk IMTOPDataObject marker. An endpoint name, a version and two boolean flags sit beside
 * four query values, and each field has a public getter and setter. The query values start unset
 * (null or false), so a caller sets only the ones it needs before sending.
 */
package com.milavan.cntec.leader.module.mtop.queryordercount;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecTradecenterQueryBuyerQueryordercountRequest implements IMTOPDataObject {

    /**
     * 查询对应接口数据的api名称
     */
    private String API_NAME = "mtop.milavan.mdec.tradecenter.query.buyer.queryordercount";

	/**
	 * 当前API的版本号
	 */
    private String VERSION = "1.0";

    /**
     * Despite the uppercase names, these flags are plain instance fields, so a setter changes them
     * for this object only; NEED_ECODE starts as true here.
     */
    private boolean NEED_ECODE = true;

	/**
	 * 接口是否需要session验证：
	 * true，传递session
	 * false，不传递session
	 */
    private boolean NEED_SESSION = true;
    /**
     * marketing, bizCode and statuses default to null; statuses is a single String, not a
     * collection.
     */
    private String marketing = null;
    private boolean isAgentBuy = false;
    private String bizCode = null;
    private String statuses = null;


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

    public String getMarketing() {
        return marketing;
    }

    public void setMarketing(String marketing) {
        this.marketing = marketing;
    }

   	 /**
   	  * The getter keeps the field's own is prefix, giving isIsAgentBuy; it returns false until
   	  * setIsAgentBuy is called.
   	  */
   	 public boolean  isIsAgentBuy(){
    	return isAgentBuy;
    }

    public void setIsAgentBuy(boolean isAgentBuy) {
        this.isAgentBuy = isAgentBuy;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getStatuses() {
        return statuses;
    }

    public void setStatuses(String statuses) {
        this.statuses = statuses;
    }

}
