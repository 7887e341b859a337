/*
 * Typed reply for the tab-list query; IMEItemManager parses the raw response bytes into this class
 * with fastjson, then parses getData().getModel() as a JSON array of tabs.
 */
package com.milavan.cntec.leader.module.item.mtop.querymmctablist;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperMmcTabListCnResponse extends BaseOutDo {

    private MtopMilavanCntecShopkeeperMmcTabListCnResponseData data;

    @Override
    public MtopMilavanCntecShopkeeperMmcTabListCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanCntecShopkeeperMmcTabListCnResponseData data) {
        this.data = data;
    }
}
