package com.milavan.wenger_base;

import android.content.Context;

import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.MTopHelper;

/**
 * Entry of wenger_base for the app.
 */
public class WengerBase {
    public static void init(Context context) {
        WBasic.init(context);
    }

    /**
     * Sets the default environment (0 online, 1 pre, 2 daily); one saved on the environment panel
     * takes precedence. MTopHelper is already built by init, so the mode is applied to it here.
     */
    public static void changeMTOPEnv(int envIndex) {
        IOTAppConfig.setDefaultEnvIndex(envIndex);
        if (MTopHelper.instance() != null) {
            MTopHelper.instance().getMtop().switchEnvMode(MTopHelper.getMtopEnvMode());
        }
    }

    public static void setProductInfo(String productCode, String productKey) {
        WBasic.setProductInfo(productCode, productKey);
    }

    public static void setBasicProvider(BasicProvider provider) {
        WBasic.setBasicProvider(provider);
    }

    public static void setLogProvider(LogProvider logProvider) {
        WLog.setLogProvider(logProvider);
    }
}
