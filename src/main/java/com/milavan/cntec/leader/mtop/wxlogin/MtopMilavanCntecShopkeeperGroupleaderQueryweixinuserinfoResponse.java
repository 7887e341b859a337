/*
 * Wraps the WeChat user info query reply. getData is overridden to return the typed data object,
 * whose model is a WeiXinUserInfo, and it stays null until setData.
 */
package com.milavan.cntec.leader.mtop.wxlogin;

import mtopsdk.mtop.domain.BaseOutDo;

/** 
 * mtop.milavan.cntec.shopkeeper.groupleader.queryweixinuserinfo-应答输出实体;
 *  
 */

public class MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponse extends BaseOutDo
{
	private MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData data;

	@Override
	public MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData data) {
		this.data = data;
	}
}
