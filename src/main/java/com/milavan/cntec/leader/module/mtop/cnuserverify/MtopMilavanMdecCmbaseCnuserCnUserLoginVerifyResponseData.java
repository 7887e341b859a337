/*
 * Payload of the login verification response: one primitive flag that is false by default and
 * changes only through setBoolean.
 */
package com.milavan.cntec.leader.module.mtop.cnuserverify;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponseData implements IMTOPDataObject{

    private boolean Boolean = false;

    public boolean isBoolean() {
        return Boolean;
    }

    public void setBoolean(boolean aBoolean) {
        Boolean = aBoolean;
    }
}
