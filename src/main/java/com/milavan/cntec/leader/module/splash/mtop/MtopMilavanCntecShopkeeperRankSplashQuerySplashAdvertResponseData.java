/*
 * Payload wrapper whose model holds the splash entries. If model is null, requestSplashData
 * neither downloads nor saves anything.
 */
package com.milavan.cntec.leader.module.splash.mtop;

import com.milavan.cntec.leader.module.splash.model.SplashContentData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponseData implements IMTOPDataObject {

    private SplashContentData model;

    public SplashContentData getModel() {
        return model;
    }

    public void setModel(SplashContentData model) {
        this.model = model;
    }
}
