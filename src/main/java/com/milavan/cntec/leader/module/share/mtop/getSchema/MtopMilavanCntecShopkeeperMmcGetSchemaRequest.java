/*
 * Request object for the MTOP schema lookup call, named in API_NAME at version "1.0" and needing
 * ecode and session. It carries four business string parameters: bizType, fulUrl, sourceClientType
 * and targetPageType. All are null until set. The API name, version and flags also have setters,
 * so any instance can override its defaults.
 */
package com.milavan.cntec.leader.module.share.mtop.getSchema;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperMmcGetSchemaRequest implements IMTOPDataObject {

	// API名
	private String API_NAME = "mtop.milavan.cntec.shopkeeper.mmc.getSchema.cn";
	// 版本号
	private String VERSION = "1.0";
	// 是否需要ecode
	private boolean NEED_ECODE = true;

	// 是否需要session
	private boolean NEED_SESSION = true;

	// 业务参数
	private String bizType = null;
	/**
	 * Stored and returned unchanged by its accessors; no URL parsing or validation happens here.
	 */
	private String fulUrl = null;
	private String sourceClientType = null;
	private String targetPageType = null;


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

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getFulUrl() {
		return fulUrl;
	}

	public void setFulUrl(String fulUrl) {
		this.fulUrl = fulUrl;
	}

	public String getTargetPageType() {
		return targetPageType;
	}

	public void setTargetPageType(String targetPageType) {
		this.targetPageType = targetPageType;
	}

	public String getSourceClientType() {
		return sourceClientType;
	}

	public void setSourceClientType(String sourceClientType) {
		this.sourceClientType = sourceClientType;
	}
}
