/*
 * Marks the payload type of the WeChat-info update reply; it declares no fields.
 */
package com.milavan.cntec.leader.module.mtop.updateweixininfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData implements IMTOPDataObject {


}
