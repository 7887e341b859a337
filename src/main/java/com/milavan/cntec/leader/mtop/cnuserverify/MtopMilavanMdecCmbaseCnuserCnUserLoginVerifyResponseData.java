/*
 * Payload of the login verify response: a single boolean result that is false unless it is set.
 */
package com.milavan.cntec.leader.mtop.cnuserverify;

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
