/*
 * Typed response of the logout call. getData returns BaseMtopResponseData, and model is an untyped
 * Object.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.login;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.common.BaseMtopResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of mtop.milavan.cnmember.xbroker.logout; the payload is data.model.
 */
public class MtopMilavanCnmemberXbrokerLogoutResponse extends BaseOutDo {

    private BaseMtopResponseData data;

    @Override
    public BaseMtopResponseData getData() {
        return data;
    }

    public void setData(BaseMtopResponseData data) {
        this.data = data;
    }
}
