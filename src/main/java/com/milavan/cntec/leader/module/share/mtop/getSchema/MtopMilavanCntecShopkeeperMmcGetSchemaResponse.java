/*
 * Holds a schema response payload in a private field. setData stores it and getData returns it,
 * null until set, with a return type narrowed from BaseOutDo's.
 */
package com.milavan.cntec.leader.module.share.mtop.getSchema;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop SDK MTOPDataObject
 */
public class MtopMilavanCntecShopkeeperMmcGetSchemaResponse extends BaseOutDo {
    public void setData(
            MtopMilavanCntecShopkeeperMmcGetSchemaResponseData data) {
        this.data = data;
    }

    // 成员变量
    private MtopMilavanCntecShopkeeperMmcGetSchemaResponseData data;

    @Override
    public MtopMilavanCntecShopkeeperMmcGetSchemaResponseData getData() {

        return data;
    }


}
