package com.milavan.cntec.leader.module.item.mtop.querymmctablist;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The tab list as JSON text of a KeyboardTabItem array.
 */
public class MtopMilavanCntecShopkeeperMmcTabListCnResponseData implements IMTOPDataObject {

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
