/*
 * Carries the WeiXinUserInfo returned by the user info query in one model field, which stays null
 * until setModel stores it.
 */
package com.milavan.cntec.leader.mtop.wxlogin;

import com.milavan.cntec.leader.thirdparty.weixin.WeiXinUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** 
 * mtop.milavan.cntec.shopkeeper.groupleader.queryweixinuserinfo-应答输出实体;
 *  
 */

public class MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData implements IMTOPDataObject
{

	private WeiXinUserInfo model;

	public void setModel(WeiXinUserInfo model) {
		this.model = model;
	}

	public WeiXinUserInfo getModel() {
		return this.model;
	}	
}
