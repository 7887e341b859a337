// Stand-in for the Havana login SDK's session store (outside SDK, not served): the site of the
// current login is the provider's site.
package com.taobao.login4android.session;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public int getLoginSite() {
        return DataProviderFactory.getDataProvider().getSite();
    }
}
