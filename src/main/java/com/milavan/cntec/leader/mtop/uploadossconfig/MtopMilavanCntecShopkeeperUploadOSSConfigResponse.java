/*
 * Wraps the OSS config reply. getData is overridden to return the typed data object, whose
 * OSSConfig model is what callers read, and it is null until setData.
 */
package com.milavan.cntec.leader.mtop.uploadossconfig;

import mtopsdk.mtop.domain.BaseOutDo;

/** 
 * mtop.milavan.cntec.shopkeeper.uploadOSSConfig-应答输出实体;
 *  
 */

public class MtopMilavanCntecShopkeeperUploadOSSConfigResponse extends BaseOutDo
{
	private MtopMilavanCntecShopkeeperUploadOSSConfigResponseData data;

	@Override
	public MtopMilavanCntecShopkeeperUploadOSSConfigResponseData getData() {
		return data;
	}

	public void setData(MtopMilavanCntecShopkeeperUploadOSSConfigResponseData data) {
		this.data = data;
	}
}
