package com.milavan.cntec.leader.module.alipay.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The pay-app user id the auth code was exchanged for.
 */
public class MtopQueryAlipayGetSystemOauthTokenResponesData implements IMTOPDataObject {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
