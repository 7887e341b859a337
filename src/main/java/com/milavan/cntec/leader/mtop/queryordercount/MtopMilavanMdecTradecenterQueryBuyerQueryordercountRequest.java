/*
 * Holds the parameters of the buyer order count query as a mutable data object. The API name,
 * version and the two flags start preset, and the four query fields start empty and are filled
 * through setters before the object is sent.
 */
package com.milavan.cntec.leader.mtop.queryordercount;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecTradecenterQueryBuyerQueryordercountRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.milavan.mdec.tradecenter.query.buyer.queryordercount";

	private String VERSION = "1.0";

	/**
	 * Starts true, as does NEED_SESSION, unlike the OSS config request, where both start false.
	 */
	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private String marketing = null;
	/**
	 * A primitive, so it defaults to false rather than null and is always present in the object.
	 */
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
		return this.marketing;
	}	

	public void setMarketing(String marketing) {
		this.marketing = marketing;
	}	
	public boolean isIsAgentBuy() {
		return this.isAgentBuy;
	}

	public void setIsAgentBuy(boolean isAgentBuy) {
		this.isAgentBuy = isAgentBuy;
	}	
	public String getBizCode() {
		return this.bizCode;
	}	

	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}	
	public String getStatuses() {
		return this.statuses;
	}	

	public void setStatuses(String statuses) {
		this.statuses = statuses;
	}	
}
