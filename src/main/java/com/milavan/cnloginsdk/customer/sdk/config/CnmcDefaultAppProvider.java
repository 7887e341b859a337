package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/**
 * App provider handed to Havana's Login.init; keeps the context the SDK's broadcasts are sent on
 * and the Havana site the login filter is registered for.
 */
public class CnmcDefaultAppProvider extends DefaultTaobaoAppProvider {
    private Context context;
    private int site;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    /**
     * The app key Havana uses for this app (same value as getAppkey of the Havana provider).
     */
    @Override
    public String getAppkey() {
        return super.getAppkey();
    }
}
