/*
 * Payload type for the item list response; it declares no fields.
 */
package com.milavan.cntec.leader.module.mtop.itemlist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData implements IMTOPDataObject {

}
