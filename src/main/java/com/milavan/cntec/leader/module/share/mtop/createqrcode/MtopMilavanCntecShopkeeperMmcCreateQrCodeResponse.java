/*
 * Response type for the QR-code call whose getData always returns null, so no payload is exposed.
 */
package com.milavan.cntec.leader.module.share.mtop.createqrcode;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop SDK MTOPDataObject
 */
public class MtopMilavanCntecShopkeeperMmcCreateQrCodeResponse extends BaseOutDo {
    @Override
    public Object getData() {
        return null;
    }
}
