/*
 * Response wrapper for the item list query that holds a single typed payload object.
 */
package com.milavan.cntec.leader.mtop.itemlist;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanMdecItemdetalQueryItemListByItemIdsResponse extends BaseOutDo {

	private MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData data;

	/**
	 * Narrows BaseOutDo.getData to this payload type and returns null until setData is called.
	 */
	@Override
	public MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData data) {
		this.data = data;
	}


}
