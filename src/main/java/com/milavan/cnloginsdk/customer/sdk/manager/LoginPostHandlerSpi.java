package com.milavan.cnloginsdk.customer.sdk.manager;

import android.app.Activity;

import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

/**
 * A step run after the server issued a session and before it is committed.
 */
public interface LoginPostHandlerSpi {
    boolean needHandler(SessionInfo sessionInfo);

    void handler(Activity activity, LoginPostHandlerSpiCallback loginPostHandlerSpiCallback);
}
