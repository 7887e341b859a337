/*
 * Wraps the reply payload of the upload-OSS-config request, a single OSSConfig exposed through a
 * getter and setter.
 */
package com.milavan.cntec.leader.module.mtop.uploadossconfig;

import com.milavan.cntec.leader.module.oss.OSSConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperUploadOSSConfigResponseData implements IMTOPDataObject {

    /**
     * Stays null until setModel is called, so a reader must check for null.
     */
    private OSSConfig model;

    public OSSConfig getModel() {
        return model;
    }

    public void setModel(OSSConfig model) {
        this.model = model;
    }
}
