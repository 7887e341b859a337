/*
 * Request object for saving the bound chat-app account. The upper-case fields hold the API name,
 * its version and the two NEED_ flags. The other fields carry the account values and start as
 * null. WeiXinLoginManager fills the account fields and passes the object to MtopUtils.request.
 */
package com.milavan.cntec.leader.module.mtop.updateweixininfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Saves the chat-app account bound to the logged-in leader: open id, union id, nick name, sex and
 * the uploaded avatar.
 */
public class MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoRequest implements IMTOPDataObject {

    /**
     * The API name and version select the remote call. Changing either one sends the request to a
     * different API.
     */
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.groupleader.updateWechatInfo";

    private String VERSION = "1.0";

    /**
     * Both NEED_ flags default to true and are exposed through is-prefixed getters.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String wechatOpenId = null;

    private String wechatUnionId = null;

    private String wechatNickName = null;

    /**
     * Holds the URL of the uploaded avatar, which updateWeiXinUserInfo passes as headerUrl.
     */
    private String wechatHeadPic = null;

    /**
     * Stored as text. The caller converts the user's sex with String.valueOf and leaves it null
     * when unknown.
     */
    private String sex = null;

    /**
     * Set only when a remote config switch reads "1"; otherwise it stays null.
     */
    private String bizType = null;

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

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    public void setWechatUnionId(String wechatUnionId) {
        this.wechatUnionId = wechatUnionId;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getWechatHeadPic() {
        return wechatHeadPic;
    }

    public void setWechatHeadPic(String wechatHeadPic) {
        this.wechatHeadPic = wechatHeadPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
