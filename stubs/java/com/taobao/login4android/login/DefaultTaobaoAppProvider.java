// Stand-in for the Havana login SDK's default app provider (outside SDK, not served): the
// settings an app hands to Login.init.
package com.taobao.login4android.login;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.IDataProvider;

import java.util.Locale;

public class DefaultTaobaoAppProvider implements IDataProvider {
    protected boolean isTaobaoApp = true;
    protected boolean needPwdGuide;
    protected boolean regPwdCheck;
    protected boolean saveHistoryWithoutSalt;
    protected boolean supportPwdLogin = true;
    protected int maxHistoryAccount = 3;

    private Context context;
    private String ttid;
    private String appkey;
    private int envType;
    private Locale language = Locale.CHINA;

    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getSite() {
        return 0;
    }

    @Override
    public String getTTID() {
        return ttid;
    }

    public void setTTID(String ttid) {
        this.ttid = ttid;
    }

    @Override
    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    @Override
    public int getEnvType() {
        return envType;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    @Override
    public boolean isSmsLoginPriority() {
        return false;
    }

    @Override
    public boolean supportPwdLogin() {
        return supportPwdLogin;
    }

    public boolean isShowHistoryFragment() {
        return maxHistoryAccount > 0;
    }

    public boolean isSendLogoutBroadcastWhenAutoLoginCleanSession() {
        return false;
    }

    @Override
    public void setLanguage(Locale locale) {
        language = locale;
    }

    @Override
    public int getBtnDrawable() {
        return -1;
    }

    @Override
    public int getBtnTextColor() {
        return -1;
    }

    @Override
    public int getCancelBtnDrawable() {
        return -1;
    }

    @Override
    public int getCancelBtnTextColor() {
        return -1;
    }
}
