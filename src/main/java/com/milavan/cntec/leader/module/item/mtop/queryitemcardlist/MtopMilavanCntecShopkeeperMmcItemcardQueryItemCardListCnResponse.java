/*
 * Wraps the result of the item card list query in one typed data object. getData returns that
 * object and returns null until setData stores one.
 */
package com.milavan.cntec.leader.module.item.mtop.queryitemcardlist;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 拓展商品列表查询 response
 **/
public class MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponse extends BaseOutDo {
    private MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponseData data;

    @Override
    public MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanCntecShopkeeperMmcItemcardQueryItemCardListCnResponseData data) {
        this.data = data;
    }
}
