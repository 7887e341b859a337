/*
 * Typed reply of the mark-as-read call: getData overrides the base class to return the payload
 * object set through setData.
 */
package com.milavan.cntec.leader.module.notification.service;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperPushMarkRecordAsReadResponse extends BaseOutDo {

    private MtopMilavanCntecShopkeeperPushMarkRecordAsReadResponseData data;

    @Override
    public MtopMilavanCntecShopkeeperPushMarkRecordAsReadResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanCntecShopkeeperPushMarkRecordAsReadResponseData data) {
        this.data = data;
    }
}
