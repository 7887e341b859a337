package com.milavan.cntec.leader.mtop.queryordercount;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** 
 * mtop.milavan.mdec.tradecenter.query.buyer.queryordercount-应答输出实体;
 *  
 */

public class MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData implements IMTOPDataObject
{

}
