/*
 * Wraps the reply of the WeChat info update. getData is overridden to return the typed data
 * object, which has no fields and stays null until setData stores one.
 */
package com.milavan.cntec.leader.mtop.updateweixininfo;

import mtopsdk.mtop.domain.BaseOutDo;

/** 
 * mtop.milavan.cntec.shopkeeper.groupleader.updateWechatInfo-应答输出实体;
 *  
 */

public class MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponse extends BaseOutDo
{
	private MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData data;

	@Override
	public MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData data) {
		this.data = data;
	}
}
