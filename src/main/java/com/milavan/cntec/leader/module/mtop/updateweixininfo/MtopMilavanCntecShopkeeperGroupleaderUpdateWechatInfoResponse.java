/*
 * Holds the reply of the WeChat-info update by extending the mtopsdk BaseOutDo and keeping its
 * payload in one data field.
 */
package com.milavan.cntec.leader.module.mtop.updateweixininfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponse extends BaseOutDo  {

   private MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData data;

    /**
     * The override narrows getData's return type to the update data class, so callers read the
     * payload without a cast.
     */
    @Override
    public MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData getData(){
    	return  this.data;
    }

    public void setData(MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoResponseData data){
    	 this.data = data;
    }

}
