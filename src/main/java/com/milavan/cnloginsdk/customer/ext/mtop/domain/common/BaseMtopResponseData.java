package com.milavan.cnloginsdk.customer.ext.mtop.domain.common;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The "data" object of a member-server answer: the payload sits in "model".
 */
public class BaseMtopResponseData implements IMTOPDataObject {
    private Object model;

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }
}
