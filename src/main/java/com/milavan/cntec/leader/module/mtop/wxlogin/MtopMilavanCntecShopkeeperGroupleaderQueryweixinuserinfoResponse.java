/*
 * Holds the reply of the WeChat user-info query by extending the mtopsdk BaseOutDo and keeping its
 * payload in one data field.
 */
package com.milavan.cntec.leader.module.mtop.wxlogin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponse extends BaseOutDo  {

   private MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData data;

    /**
     * The override narrows getData's return type to the user-info data class.
     */
    @Override
    public MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData getData(){
    	return  this.data;
    }

    public void setData(MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData data){
    	 this.data = data;
    }

}
