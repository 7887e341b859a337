/*
 * Payload of the current group period response. It wraps a single GroupPeriod in a field named
 * model, which is null until set.
 */
package com.milavan.cntec.leader.module.mtop.querygroupperiod;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupPeriodCurrentResponseData implements IMTOPDataObject {

    private GroupPeriod model;

    public GroupPeriod getModel() {
        return model;
    }

    public void setModel(GroupPeriod model) {
        this.model = model;
    }
}
