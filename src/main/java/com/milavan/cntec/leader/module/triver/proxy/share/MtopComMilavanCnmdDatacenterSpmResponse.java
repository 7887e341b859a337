/*
 * Wraps the spm endpoint's reply. It keeps the payload in a typed data object and narrows
 * BaseOutDo's getData, so callers get that type without casting.
 */
package com.milavan.cntec.leader.module.triver.proxy.share;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComMilavanCnmdDatacenterSpmResponse extends BaseOutDo {
    public MtopComMilavanCnmdDatacenterSpmResponse() {}

    private MtopComMilavanCnmdDatacenterSpmResponseData data;

    @Override
    public MtopComMilavanCnmdDatacenterSpmResponseData getData() {
        return this.data;
    }

    public void setData(MtopComMilavanCnmdDatacenterSpmResponseData data) {
        this.data = data;
    }

}
