/*
 * Holds the reply of the order-count query by extending the mtopsdk BaseOutDo and keeping its
 * payload in one data field.
 */
package com.milavan.cntec.leader.module.mtop.queryordercount;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponse extends BaseOutDo  {

   private MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData data;

    /**
     * The override narrows getData's return type to this endpoint's data class, so callers need no
     * cast.
     */
    @Override
    public MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData getData(){
    	return  this.data;
    }

    public void setData(MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData data){
    	 this.data = data;
    }

}
