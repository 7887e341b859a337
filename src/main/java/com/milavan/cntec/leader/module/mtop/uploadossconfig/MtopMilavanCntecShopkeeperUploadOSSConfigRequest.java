/*
 * Describes a request to the upload-OSS-config endpoint as a mutable bean that implements the
 * mtopsdk IMTOPDataObject marker. The endpoint name, version and two flags come with defaults, and
 * one scene value, which starts as null, is set by the caller. The reply arrives as the response
 * class in this package, which wraps an OSSConfig.
 */
package com.milavan.cntec.leader.module.mtop.uploadossconfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperUploadOSSConfigRequest implements IMTOPDataObject {

    /**
     * 查询对应接口数据的api名称
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.uploadOSSConfig";

	/**
	 * 当前API的版本号
	 */
    private String VERSION = "1.0";

    /**
     * Both flags start as false for this endpoint, including NEED_SESSION.
     */
    private boolean NEED_ECODE = false;

	/**
	 * 接口是否需要session验证：
	 * true，传递session
	 * false，不传递session
	 */
    private boolean NEED_SESSION = false;
    /**
     * 场景
     */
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
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
