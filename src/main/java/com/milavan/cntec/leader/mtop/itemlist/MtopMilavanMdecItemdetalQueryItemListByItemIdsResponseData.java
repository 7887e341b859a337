/*
 * Empty payload for the item list response: it declares no fields and only a no-argument
 * constructor.
 */
package com.milavan.cntec.leader.mtop.itemlist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData implements IMTOPDataObject {


	public MtopMilavanMdecItemdetalQueryItemListByItemIdsResponseData() {

	}

}
