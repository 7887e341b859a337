/*
 * Response wrapper for the OAuth token call. It overrides getData with a narrower return type, so
 * callers get the typed data object without a cast.
 */
package com.milavan.cntec.leader.module.alipay.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopQueryAlipayGetSystemOauthTokenRespones extends BaseOutDo {

    private MtopQueryAlipayGetSystemOauthTokenResponesData data;

    @Override
    public MtopQueryAlipayGetSystemOauthTokenResponesData getData() {
        return data;
    }

    public void setData(MtopQueryAlipayGetSystemOauthTokenResponesData data) {
        this.data = data;
    }
}
