/*
 * Response wrapper for the group leader site query that holds a single typed payload object.
 */
package com.milavan.cntec.leader.mtop.queryleaderuser;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse extends BaseOutDo {

	private MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData data;

	/**
	 * Narrows BaseOutDo.getData to the site payload type and returns null until setData is called.
	 */
	@Override
	public MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData data) {
		this.data = data;
	}


}
