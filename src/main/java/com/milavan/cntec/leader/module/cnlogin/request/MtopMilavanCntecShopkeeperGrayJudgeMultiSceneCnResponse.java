/*
 * Holds the reply to the shopkeeper multi-scene gray-judge call. setData stores one data object,
 * and the overriding getData returns it with its specific type, or null until set.
 */
package com.milavan.cntec.leader.module.cnlogin.request;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 店长业务灰度判断接口
 */
public class MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponse extends BaseOutDo {
    private MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponseData data;

    public MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponse() {
    }

    @Override
    public MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponseData data) {
        this.data = data;
    }
}
