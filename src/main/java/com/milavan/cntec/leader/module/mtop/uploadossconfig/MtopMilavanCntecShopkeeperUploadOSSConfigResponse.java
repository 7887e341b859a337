/*
 * Holds the reply of the upload-OSS-config request by extending the mtopsdk BaseOutDo and keeping
 * its payload in one data field.
 */
package com.milavan.cntec.leader.module.mtop.uploadossconfig;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanCntecShopkeeperUploadOSSConfigResponse extends BaseOutDo  {

   private MtopMilavanCntecShopkeeperUploadOSSConfigResponseData data;

    @Override
    public MtopMilavanCntecShopkeeperUploadOSSConfigResponseData getData(){
    	return  this.data;
    }

    public void setData(MtopMilavanCntecShopkeeperUploadOSSConfigResponseData data){
    	 this.data = data;
    }

}
