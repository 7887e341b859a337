/*
 * Response wrapper whose getData override narrows the return type to the matching ResponseData
 * class, returning null until setData is called.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCnmemberGetRPVerifyTokenResponse extends BaseOutDo {

    private MtopMilavanCnmemberGetRPVerifyTokenResponseData data;

    @Override
    public MtopMilavanCnmemberGetRPVerifyTokenResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanCnmemberGetRPVerifyTokenResponseData data) {
        this.data = data;
    }
}
