package com.milavan.cntec.leader.module.share.mtop.getSchema;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The schema URL that opens the shared page.
 */
public class MtopMilavanCntecShopkeeperMmcGetSchemaResponseData implements IMTOPDataObject {

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
