/*
 * Request data object for the group leader site query. Unlike the login verify and item list
 * requests, its ecode and session flags default to true. Its one extra field, bizType, is a string
 * that starts null.
 */
package com.milavan.cntec.leader.mtop.queryleaderuser;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.milavan.cntec.shopkeeper.groupleader.queryGroupLeaderSite";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * bizType stays null until setBizType is called.
	 */
	private String bizType = null;


	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public String getBizType() {
		return bizType;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}




}
