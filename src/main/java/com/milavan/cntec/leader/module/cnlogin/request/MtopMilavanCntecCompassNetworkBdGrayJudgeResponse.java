/*
 * Holds the reply to the compass gray-judge call. setData stores one data object, and getData
 * overrides the base class to return it with its specific type, or null before any set.
 */
package com.milavan.cntec.leader.module.cnlogin.request;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 灰度判断接口
 */
public class MtopMilavanCntecCompassNetworkBdGrayJudgeResponse extends BaseOutDo {
    private MtopMilavanCntecCompassNetworkBdGrayJudgeResponseData data;

    public MtopMilavanCntecCompassNetworkBdGrayJudgeResponse() {
    }

    @Override
    public MtopMilavanCntecCompassNetworkBdGrayJudgeResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanCntecCompassNetworkBdGrayJudgeResponseData data) {
        this.data = data;
    }
}
