/*
 * Response wrapper holding one payload. getData returns it with its concrete type through a
 * covariant override of the BaseOutDo method, and it is null until setData runs.
 */
package com.milavan.cntec.leader.module.mtop.querygroupperiod;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 查询当前社群期号
 */
public class MtopMilavanCntecShopkeeperGroupPeriodCurrentResponse extends BaseOutDo{
    private MtopMilavanCntecShopkeeperGroupPeriodCurrentResponseData data;

    public void setData(MtopMilavanCntecShopkeeperGroupPeriodCurrentResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanCntecShopkeeperGroupPeriodCurrentResponseData getData() {
        return this.data;
    }

}
