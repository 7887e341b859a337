/*
 * Marks the payload type of the order-count reply; it declares no fields.
 */
package com.milavan.cntec.leader.module.mtop.queryordercount;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecTradecenterQueryBuyerQueryordercountResponseData implements IMTOPDataObject {


}
