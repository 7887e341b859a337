/*
 * Reports the logged-in user to Triver by reading each value straight from the Login class on
 * every call. Nothing is cached, and the init and finalize hooks do nothing.
 */
package com.milavan.cntec.leader.triver.proxy;

import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.milavan.cntec.leader.utils.StringUtils;
import com.taobao.login4android.Login;

public class UserInfoProxyImpl implements IUserInfoExtension {

    @Override
    public boolean isLogin() {
        // A user counts as logged in only when the session id is non-empty.
        return !StringUtils.isEmpty(Login.getSid());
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
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
