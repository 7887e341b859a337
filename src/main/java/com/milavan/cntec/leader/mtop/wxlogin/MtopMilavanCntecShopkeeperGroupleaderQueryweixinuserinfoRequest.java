/*
 * Holds the WeChat user info query as a mutable data object. The API name and version are preset,
 * both flags start true, and the one code field is set through setCode.
 */
package com.milavan.cntec.leader.mtop.wxlogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.milavan.cntec.shopkeeper.groupleader.queryweixinuserinfo";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * Left null by default, and the class does no check, so a request built without setCode
	 * carries no code.
	 */
	private String code = null;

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

	public String getCode() {
		return this.code;
	}	

	public void setCode(String code) {
		this.code = code;
	}	
}
