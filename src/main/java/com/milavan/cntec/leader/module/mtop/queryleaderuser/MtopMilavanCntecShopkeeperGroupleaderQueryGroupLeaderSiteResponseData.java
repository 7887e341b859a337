/*
 * Payload of the group leader site response. It holds one LeaderUserInfo from the login module as
 * its model, which is null until set.
 */
package com.milavan.cntec.leader.module.mtop.queryleaderuser;

import com.milavan.cntec.leader.module.login.LeaderUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData implements IMTOPDataObject{

    private LeaderUserInfo model;

    public LeaderUserInfo getModel() {
        return model;
    }

    public void setModel(LeaderUserInfo model) {
        this.model = model;
    }
}
