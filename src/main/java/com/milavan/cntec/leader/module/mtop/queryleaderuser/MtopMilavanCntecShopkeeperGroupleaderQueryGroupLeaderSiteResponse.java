/*
 * Response wrapper for the group leader site query. getData overrides the BaseOutDo method with
 * the concrete payload type and returns whatever setData last stored, or null.
 */
package com.milavan.cntec.leader.module.mtop.queryleaderuser;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse extends BaseOutDo{

    private MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData data;

    @Override
    public MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponseData data) {
        this.data = data;
    }
}
