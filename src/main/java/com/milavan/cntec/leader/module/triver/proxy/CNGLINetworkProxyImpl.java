/*
 * Sends Triver network requests through one Mtop instance by ignoring the caller's key and using
 * the instance tag that Site returns for "taobao".
 */
package com.milavan.cntec.leader.module.triver.proxy;

import com.ali.user.open.core.Site;
import com.alibaba.triver.inside.impl.MtopProxyImpl;
import com.alibaba.triver.kit.api.model.RequestParams;

import mtopsdk.mtop.intf.Mtop;

/**
 * a network proxy implementation of CNGL
 */
public class CNGLINetworkProxyImpl extends MtopProxyImpl {
    @Override
    protected Mtop getMtopInstance(String key, RequestParams requestParams) {
        String siteId = Site.getMtopInstanceTag("taobao");
        return super.getMtopInstance(siteId, requestParams);
    }
}
