/*
 * Answers Triver's user queries by reading the login SDK's static session on each call. Nothing is
 * cached, so the values follow logins and logouts at once.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.milavan.cntec.leader.utils.StringUtils;
import com.taobao.login4android.Login;

/**
 * UserInfoProxyImpl
 */
public class UserInfoProxyImpl implements IUserInfoExtension {

    @Override
    public boolean isLogin() {
        // A user counts as logged in exactly when the session id is non-empty.
        String sid = Login.getSid();
        return !StringUtils.isEmpty(sid);
    }

    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public String getNick() {
        return Login.getNick();
    }

    @Override
    public String getUserAvatar() {
        return Login.getHeadPicLink();
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }
}
