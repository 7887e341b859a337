/*
 * Holds the reply of the spm endpoint by extending the mtopsdk BaseOutDo and keeping its payload
 * in one data field.
 */
package com.milavan.cntec.leader.module.mtop.spm;

import com.milavan.cntec.leader.module.triver.proxy.share.MtopComMilavanCnmdDatacenterSpmResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComMilavanCnmdDatacenterSpmCnResponse extends BaseOutDo  {

   /**
    * The payload type is the spm data class from the triver share package, not the empty SpmCn
    * data class in this package.
    */
   private MtopComMilavanCnmdDatacenterSpmResponseData data;

    @Override
    public MtopComMilavanCnmdDatacenterSpmResponseData getData(){
    	return  this.data;
    }

    public void setData(MtopComMilavanCnmdDatacenterSpmResponseData data){
    	 this.data = data;
    }

}
