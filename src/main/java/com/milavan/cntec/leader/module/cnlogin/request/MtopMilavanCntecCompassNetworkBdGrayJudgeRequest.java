/*
 * Describes a remote call for the MTOP layer as a data object. It carries no call parameters, only
 * the API name, version 1.0 and two flags that both start true. Each getter and setter touches a
 * single field, so an instance can be pointed at another API name or version after it is built.
 */
package com.milavan.cntec.leader.module.cnlogin.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 灰度判断接口
 */
public class MtopMilavanCntecCompassNetworkBdGrayJudgeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.cntec.compass.network.bd.gray.judge";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public MtopMilavanCntecCompassNetworkBdGrayJudgeRequest() {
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
}
