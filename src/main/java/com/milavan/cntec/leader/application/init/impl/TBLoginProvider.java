/*
 * Configures the Taobao login provider to keep no past accounts in history and to offer SMS code
 * login first.
 */
package com.milavan.cntec.leader.application.init.impl;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class TBLoginProvider extends DefaultTaobaoAppProvider {
    public TBLoginProvider() {
        maxHistoryAccount = 0;
    }

    /**
     * @return 是否手机号验证码登录优先
     */
    @Override
    public boolean isSmsLoginPriority() {
        return true;
    }
}
