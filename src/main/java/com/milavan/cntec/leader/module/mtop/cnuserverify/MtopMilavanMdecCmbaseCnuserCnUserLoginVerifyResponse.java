/*
 * Response wrapper for the login verification call. It holds one payload, which stays null until
 * setData stores it.
 */
package com.milavan.cntec.leader.module.mtop.cnuserverify;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponse extends BaseOutDo{

    private MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponseData data;

    /**
     * Overrides the BaseOutDo getter with the narrower payload type, so callers need no cast.
     */
    @Override
    public MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponseData data) {
        this.data = data;
    }

}
