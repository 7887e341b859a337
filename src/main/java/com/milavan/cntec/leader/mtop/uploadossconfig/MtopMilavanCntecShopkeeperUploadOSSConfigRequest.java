/*
 * Holds the OSS config request as a mutable data object. The API name and version are preset, both
 * flags start false, and the single scene field starts null until setScene fills it.
 */
package com.milavan.cntec.leader.mtop.uploadossconfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperUploadOSSConfigRequest implements IMTOPDataObject
{
	private String API_NAME = "mtop.milavan.cntec.shopkeeper.uploadOSSConfig";

	private String VERSION = "1.0";

	/**
	 * Starts false, as does NEED_SESSION, unlike the other requests shown, where both start true.
	 */
	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = false;

	private String scene = null;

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

	public String getScene() {
		return this.scene;
	}	

	public void setScene(String scene) {
		this.scene = scene;
	}	
}
