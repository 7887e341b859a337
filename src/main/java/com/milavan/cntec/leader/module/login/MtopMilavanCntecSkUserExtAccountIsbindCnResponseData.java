/*
 * Payload of the bind check: model is the bound answer and is false by default.
 */
package com.milavan.cntec.leader.module.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecSkUserExtAccountIsbindCnResponseData implements IMTOPDataObject
{
    private boolean model;

    public boolean isModel() {
        return model;
    }

    public void setModel(boolean model) {
        this.model = model;
    }
}
