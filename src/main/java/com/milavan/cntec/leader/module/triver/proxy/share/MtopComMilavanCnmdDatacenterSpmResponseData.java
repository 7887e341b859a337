/*
 * Payload type for the spm reply; it declares no fields, so it carries no response values.
 */
package com.milavan.cntec.leader.module.triver.proxy.share;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComMilavanCnmdDatacenterSpmResponseData implements IMTOPDataObject {
    public MtopComMilavanCnmdDatacenterSpmResponseData() {}

}
