/*
 * Makes the Mtop extension use the instance tagged for the "taobao" site, discarding the caller's
 * mtopInstanceId before the parent lookup runs.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import com.ali.user.open.core.Site;
import com.alibaba.ariver.app.api.mtop.SendMtopParams;
import com.alibaba.triver.inside.impl.MtopExtensionImpl;

import mtopsdk.mtop.intf.Mtop;

public class CNGLMtopProxyImpl extends MtopExtensionImpl {
    @Override
    protected Mtop getMtopInstance(String mtopInstanceId, SendMtopParams sendMtopParams) {
        String siteId = Site.getMtopInstanceTag("taobao");
        return super.getMtopInstance(siteId, sendMtopParams);
    }
}
