/*
 * Describes a request to the WeChat user-info query as a mutable bean that implements the mtopsdk
 * IMTOPDataObject marker. Default fields give the endpoint name and version and set both flags to
 * true, and the one content value, code, starts as null for the caller to fill. The reply is
 * modelled by the response class in this package, which wraps a WeiXinUserInfo.
 */
package com.milavan.cntec.leader.module.mtop.wxlogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoRequest implements IMTOPDataObject {

    /**
     * 查询对应接口数据的api名称
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.groupleader.queryweixinuserinfo";

	/**
	 * 当前API的版本号
	 */
    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

	/**
	 * 接口是否需要session验证：
	 * true，传递session
	 * false，不传递session
	 */
    private boolean NEED_SESSION = true;
    /**
     * The only content value this request carries; it is sent as whatever String the caller sets,
     * and stays null if never set.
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
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
