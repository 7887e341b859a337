/*
 * Typed response for the splash advert query. fastjson fills it from the raw response bytes, and
 * getData narrows BaseOutDo's data to the typed payload.
 */
package com.milavan.cntec.leader.module.splash.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponse extends BaseOutDo {

    private MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponseData data;

    @Override
    public MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponseData data) {
        this.data = data;
    }
}
