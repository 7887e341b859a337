/*
 * Request data object for the login verify API. It carries the API name, the version, and the
 * need-ecode and need-session flags, which are both off by default. It also holds sessionId and
 * deviceId, which start null. Every field is read and written only through plain getters and
 * setters.
 */
package com.milavan.cntec.leader.mtop.cnuserverify;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.milavan.mdec.cmbase.cnuser.cnUserLoginVerify";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * sessionId and deviceId stay null until their setters are called.
	 */
	private String sessionId = null;
	private String deviceId = null;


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
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
