/*
 * Holds a share-id response payload. setData stores it and getData returns it, null until set,
 * with a return type narrowed from BaseOutDo's.
 */
package com.milavan.cntec.leader.module.share.mtop.createshareid;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop SDK MTOPDataObject
 */
public class MtopMilavanCntecShopkeeperMmcCreateShareIdResponse extends BaseOutDo {
	public void setData(
			MtopMilavanCntecShopkeeperMmcCreateShareIdResponseData data) {
		this.data = data;
	}

	// 成员变量
	MtopMilavanCntecShopkeeperMmcCreateShareIdResponseData data;

	@Override
	public MtopMilavanCntecShopkeeperMmcCreateShareIdResponseData getData() {

		return data;
	}
	
}
