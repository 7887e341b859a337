/*
 * Request data object for the logged-in group leader info query. Its ecode and session flags are
 * on by default, like those of the site query. It carries one bizTypes string that starts null.
 */
package com.milavan.cntec.leader.mtop.queryleaderuser;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.milavan.cntec.shopkeeper.queryLoginGroupLeaderInfo";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * All business types travel in a single String, which stays null until setBizTypes is called.
	 */
	private String bizTypes = null;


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
	public String getBizTypes() {
		return bizTypes;
	}
	public void setBizTypes(String bizTypes) {
		this.bizTypes = bizTypes;
	}

}
