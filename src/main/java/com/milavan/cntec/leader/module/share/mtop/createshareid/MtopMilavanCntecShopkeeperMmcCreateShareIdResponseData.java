package com.milavan.cntec.leader.module.share.mtop.createshareid;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The share id created for the shared content.
 */
public class MtopMilavanCntecShopkeeperMmcCreateShareIdResponseData implements IMTOPDataObject {

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
