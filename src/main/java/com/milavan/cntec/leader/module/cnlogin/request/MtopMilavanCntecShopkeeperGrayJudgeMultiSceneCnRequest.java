/*
 * Describes the shopkeeper multi-scene gray-judge call as an MTOP data object. It has the same API
 * name, version and two true flags as a parameterless request, plus four string parameters:
 * grayObjectId, graySceneCodeList, grayRequestSource and grayObjectType. All four start null and
 * nothing here fills them, so the caller sets whichever ones the call needs through the setters.
 * Each accessor reads or writes exactly one field.
 */
package com.milavan.cntec.leader.module.cnlogin.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店长业务灰度判断接口
 */
public class MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.cntec.shopkeeper.grayJudge.multiScene.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnRequest() {
    }

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    private String grayObjectId = null;
    /**
     * Held as one String rather than a collection, so a caller with several scene codes must pack
     * them into this single value.
     */
    private String graySceneCodeList = null;
    private String grayRequestSource = null;
    private String grayObjectType = null;

    public String getGrayObjectId() {
        return grayObjectId;
    }

    public void setGrayObjectId(String grayObjectId) {
        this.grayObjectId = grayObjectId;
    }

    public String getGraySceneCodeList() {
        return graySceneCodeList;
    }

    public void setGraySceneCodeList(String graySceneCodeList) {
        this.graySceneCodeList = graySceneCodeList;
    }

    public String getGrayRequestSource() {
        return grayRequestSource;
    }

    public void setGrayRequestSource(String grayRequestSource) {
        this.grayRequestSource = grayRequestSource;
    }

    public String getGrayObjectType() {
        return grayObjectType;
    }

    public void setGrayObjectType(String grayObjectType) {
        this.grayObjectType = grayObjectType;
    }
}
