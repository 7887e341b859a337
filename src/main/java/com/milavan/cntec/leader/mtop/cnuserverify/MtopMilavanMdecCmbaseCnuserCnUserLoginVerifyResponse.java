/*
 * Response wrapper for the login verify API that holds a single typed payload object.
 */
package com.milavan.cntec.leader.mtop.cnuserverify;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponse extends BaseOutDo {

	private MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponseData data;

	/**
	 * Overrides BaseOutDo.getData with the narrower payload type and returns null until setData is
	 * called.
	 */
	@Override
	public MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanMdecCmbaseCnuserCnUserLoginVerifyResponseData data) {
		this.data = data;
	}


}
