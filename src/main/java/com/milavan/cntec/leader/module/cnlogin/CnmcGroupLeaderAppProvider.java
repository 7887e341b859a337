/*
 * Configures the login SDK by extending its default provider: the constructor sets inherited flags
 * and the overrides fix SMS-first login with password support, a logout broadcast on session
 * cleanup, and no history screen.
 */
package com.milavan.cntec.leader.module.cnlogin;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;

public class CnmcGroupLeaderAppProvider extends CnmcDefaultAppProvider {
    private final int mSite;
    public CnmcGroupLeaderAppProvider(int site) {
        super();
        isTaobaoApp = false;
        needPwdGuide = true;
        regPwdCheck = true;
        saveHistoryWithoutSalt = true;
        supportPwdLogin = true;
        // The site is the only per-instance value, and getSite returns it unchanged.
        mSite = site;
    }


    @Override
    public boolean isSendLogoutBroadcastWhenAutoLoginCleanSession() {
        return true;
    }


    @Override
    public int getSite() {
        return mSite;
    }

    @Override
    public boolean isSmsLoginPriority(){
        return true;
    }

    @Override
    public boolean supportPwdLogin() {
        return true;
    }

    @Override
    public boolean isShowHistoryFragment() {
        return false;
    }

}
