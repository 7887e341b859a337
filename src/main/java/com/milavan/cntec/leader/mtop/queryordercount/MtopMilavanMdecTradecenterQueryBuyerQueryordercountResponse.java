/*
 * Wraps the order count query reply. getData is overridden to return the typed data object, which
 * stays null until setData is called.
 */
package com.milavan.cntec.leader.mtop.queryordercount;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponse extends BaseOutDo
{
	private MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData data;

	@Override
	public MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData data) {
		this.data = data;
	}
}
