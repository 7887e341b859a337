/*
 * Response wrapper for the item list query. setData stores the payload and getData returns it, or
 * null if nothing has been set.
 */
package com.milavan.cntec.leader.module.mtop.itemlist;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanMdecItemdetalQueryItemListByItemIdsResponse extends BaseOutDo{

    private MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData data;

    /**
     * Narrows the BaseOutDo return type so callers need no cast.
     */
    @Override
    public MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData data) {
        this.data = data;
    }
}
