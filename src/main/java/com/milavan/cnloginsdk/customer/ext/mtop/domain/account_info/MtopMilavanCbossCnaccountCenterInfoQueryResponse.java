/*
 * Typed response of the center-info query. getData overrides BaseOutDo's to return
 * BaseMtopResponseData, whose model is an untyped Object the caller must convert.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.account_info;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.common.BaseMtopResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.milavan.cboss.cnaccount.center.info.query; the payload is data.model.
 */
public class MtopMilavanCbossCnaccountCenterInfoQueryResponse extends BaseOutDo {

    private BaseMtopResponseData data;

    @Override
    public BaseMtopResponseData getData() {
        return data;
    }

    public void setData(BaseMtopResponseData data) {
        this.data = data;
    }
}
