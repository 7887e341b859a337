/*
 * Typed response of the cboss avatar update. getData overrides BaseOutDo's to give
 * BaseMtopResponseData, leaving model as an Object to convert.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.update;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.common.BaseMtopResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.milavan.cboss.cnaccount.avatar.update.customer; the payload is data.model.
 */
public class MtopMilavanCbossCnaccountAvatarUpdateCustomerResponse extends BaseOutDo {

    private BaseMtopResponseData data;

    @Override
    public BaseMtopResponseData getData() {
        return data;
    }

    public void setData(BaseMtopResponseData data) {
        this.data = data;
    }
}
