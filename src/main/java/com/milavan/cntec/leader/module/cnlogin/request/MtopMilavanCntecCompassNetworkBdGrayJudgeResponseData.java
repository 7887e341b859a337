package com.milavan.cntec.leader.module.cnlogin.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the entrance gray switch is on, as "true" or "false".
 */
public class MtopMilavanCntecCompassNetworkBdGrayJudgeResponseData implements IMTOPDataObject {

    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
