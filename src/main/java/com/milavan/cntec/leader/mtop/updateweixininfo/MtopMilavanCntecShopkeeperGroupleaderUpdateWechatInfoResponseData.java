package com.milavan.cntec.leader.mtop.updateweixininfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** 
 * mtop.milavan.cntec.shopkeeper.groupleader.updateWechatInfo-应答输出实体;
 *  
 */

public class MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData implements IMTOPDataObject
{

	
}
