/*
 * Request data object for querying items by ids. It holds the API name and version, ecode and
 * session flags that are both off by default, and all the item ids as one string.
 */
package com.milavan.cntec.leader.mtop.itemlist;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanMdecItemdetalQueryItemListByItemIdsRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.milavan.mdec.itemdetal.queryItemListByItemIds";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	/**
	 * Every id travels in a single String, which stays null until setItemIds is called.
	 */
	private String itemIds = null;


	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public String getItemIds() {
		return itemIds;
	}
	public void setItemIds(String itemIds) {
		this.itemIds = itemIds;
	}



}
