/*
 * Request object for the MTOP QR-code creation call, named in API_NAME at version "1.0" and
 * needing both ecode and session. It carries three business string parameters, bizTypes,
 * originParam and sourceClientType, each null until its setter is called. Every field has a getter
 * and setter, so the defaults can be overridden on each instance.
 */
package com.milavan.cntec.leader.module.share.mtop.createqrcode;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop SDK MTOPDataObject
 */
public class MtopMilavanCntecShopkeeperMmcCreateQrCodeRequest implements IMTOPDataObject{
	// API名
	private String API_NAME = "mtop.milavan.cntec.shopkeeper.mmc.createQrCode.cn";

	// 版本号
	private String VERSION = "1.0";

	// 是否需要ecode
	private boolean NEED_ECODE = true;

	// 是否需要session
	private boolean NEED_SESSION = true;

	// 业务参数
	private String bizTypes = null;
	/**
	 * Defaults to null, like the other business parameters, until a caller sets it.
	 */
	private String originParam = null;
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

	public String getBizTypes() {
		return bizTypes;
	}

	/**
	 * The parameter is named bizType but it writes the bizTypes field.
	 */
	public void setBizTypes(String bizType) {
		this.bizTypes = bizType;
	}

	public String getOriginParam() {
		return originParam;
	}

	public void setOriginParam(String originParam) {
		this.originParam = originParam;
	}

	public String getSourceClientType() {
		return sourceClientType;
	}

	public void setSourceClientType(String sourceClientType) {
		this.sourceClientType = sourceClientType;
	}
}
