/*
 * Carries the OSSConfig returned by the OSS config request in a single model field, which stays
 * null until setModel is called.
 */
package com.milavan.cntec.leader.mtop.uploadossconfig;

import com.milavan.cntec.leader.thirdparty.oss.OSSConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** 
 * mtop.milavan.cntec.shopkeeper.uploadOSSConfig-应答输出实体;
 *  
 */

public class MtopMilavanCntecShopkeeperUploadOSSConfigResponseData implements IMTOPDataObject
{

	private OSSConfig model;

	public OSSConfig getModel() {
		return this.model;
	}	

	public void setModel(OSSConfig model) {
		this.model = model;
	}	
}
