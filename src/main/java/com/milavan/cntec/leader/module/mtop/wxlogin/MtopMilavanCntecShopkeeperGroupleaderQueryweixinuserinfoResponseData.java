/*
 * Wraps the reply payload of the WeChat user-info query, a single WeiXinUserInfo that can be set
 * and read.
 */
package com.milavan.cntec.leader.module.mtop.wxlogin;

import com.milavan.cntec.leader.module.weixin.WeiXinUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponseData implements IMTOPDataObject {

    /**
     * Stays null until setModel is called, so a reader must check for null before using the user
     * info.
     */
    private WeiXinUserInfo model;

    public void setModel(WeiXinUserInfo model) {
        this.model = model;
    }

    public WeiXinUserInfo getModel() {
        return model;
    }
}
