// Stand-in for the Havana (AliUser) login SDK's app data provider interface (outside SDK, not served).
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import java.util.Locale;

public interface IDataProvider {
    Context getContext();

    int getSite();

    String getTTID();

    String getAppkey();

    int getEnvType();

    boolean isSmsLoginPriority();

    boolean supportPwdLogin();

    void setLanguage(Locale locale);

    int getBtnDrawable();

    int getBtnTextColor();

    int getCancelBtnDrawable();

    int getCancelBtnTextColor();
}
