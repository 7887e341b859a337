/*
 * Payload of the group leader site response, holding one LeaderUser model that is null until it is
 * set.
 */
package com.milavan.cntec.leader.mtop.queryleaderuser;

import com.milavan.cntec.leader.LeaderUser;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData implements IMTOPDataObject {

	private LeaderUser model;

	public LeaderUser getModel() {
		return model;
	}

	public void setModel(LeaderUser model) {
		this.model = model;
	}

}
