/*
 * Sets up Orange remote configuration for three namespaces and copies their values into local
 * settings. execute reads the app key, version and environment from AppInfo, initializes
 * OrangeConfig, registers one listener for all namespaces, then reads each namespace once. The
 * listener applies a namespace only when its configVersion differs from the one last stored in
 * SharedPreUtils. updateConfig maps each namespace to the settings it controls.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.keyboard.INeedInterceptWithMaterialSharePreferences;
import com.milavan.cntec.leader.module.sharepreference.SharedPreUtils;
import com.milavan.cntec.leader.module.triver.router.CNGLTriverConfigration;
import com.milavan.cntec.leader.module.triver.router.CNGLTriverRouter;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class OrangeInitJob implements IInitJob {

    private static final String TAG = "OrangeInitJob";

    /**
     * Assigned at the start of execute, before the listener is registered, because updateConfig
     * writes the keyboard flag through it.
     */
    private INeedInterceptWithMaterialSharePreferences needInterceptWithMaterialSharePreferences;

    @Override
    public void execute(String s) {
        String appkey = AppInfo.INSTANCE.getAppKey();
        String version = AppInfo.INSTANCE.getAppVersion();
        needInterceptWithMaterialSharePreferences = PreferenceManager.getInstance().getNeedInterceptWithMaterialSharePreferences();
        OConfig config = new OConfig.Builder()
                .setAppKey(appkey)
                .setAppVersion(version)
                .setEnv(AppInfo.INSTANCE.getEnv().getOrangeEnv().getEnvMode())
                .setServerType(OConstant.SERVER.TAOBAO.ordinal())
                .setIndexUpdateMode(OConstant.UPDMODE.O_XMD.ordinal())
                .build();
        OrangeConfig.getInstance().init(MainApplication.getInstance(), config);
        registerListenerForAllNameSpace();
        getCongfigsForAllNameSpace();

    }


    private void registerListenerForAllNameSpace() {
        OrangeConfig.getInstance().registerListener(orangeGroupNames(), new OConfigListener() {
            @Override
            public void onConfigUpdate(String nameSpace, Map<String, String> map) {
                if (nameSpace == null) {
                    return;
                }

                // Example: stored version "11" and an update carrying configVersion "12" differ,
                // so "12" is stored and the namespace applied; a later callback still carrying
                // "12" does nothing. An update map without configVersion is ignored.
                String previousVersion = getOrangeConfigVersion(nameSpace);
                String currentVersion = map.get("configVersion");
                if (currentVersion != null && !currentVersion.equals(previousVersion)) {
                    // The version is saved before the settings are applied, so if updateConfig
                    // throws, that version is not applied again on a later callback.
                    updateOrangeConfigVersion(nameSpace, currentVersion);
                    updateConfig(nameSpace);
                }
            }
        }, true);
    }

    private void getCongfigsForAllNameSpace() {
        // Runs after the listener is registered, reading each namespace once.
        for (String nameSpace : orangeGroupNames()) {
            OrangeConfig.getInstance().getConfigs(nameSpace);
        }
    }

    private String[] orangeGroupNames() {
        // Must list the same names that updateConfig branches on; a name added here without a
        // branch gets its version stored but its values are never applied.
        return new String[]{
                "basic_config",
                "triver_router_config",
                "keyboard_config"
        };
    }

    private void updateConfig(String nameSpace) {
        if ("basic_config".equals(nameSpace)) {
            String value_laundry_role_check = OrangeConfig.getInstance().getConfig("basic_config", "laundry_role_check", "0");
            // Any value other than "0" turns the check on; a missing key yields the default "0",
            // so the check is off.
            if ("0".equals(value_laundry_role_check)) {
                SharedPreUtils.setNeedLaundryRoleCheck(false);
            } else {
                SharedPreUtils.setNeedLaundryRoleCheck(true);
            }
            String value_splash_close_140 = OrangeConfig.getInstance().getConfig("basic_config", "splash_close_140", "false");
            // Stored as the raw string, with default "false"; nothing is parsed here.
            SharePreferenceUtil.saveString("splash_close_140", value_splash_close_140);
        } else if ("triver_router_config".equals(nameSpace)) {
            // the mini-app router's relaunch rules
            CNGLTriverRouter.getInstance().updateConfig(CNGLTriverConfigration.fromRemoteConfigs(OrangeConfig.getInstance().getConfigs("triver_router_config")));
        } else if ("keyboard_config".equals(nameSpace)) {
            String value_need_intercept_with_material_share = OrangeConfig.getInstance().getConfig("keyboard_config", "need_intercept_with_material_share", "0");
            // Opposite rule from laundry_role_check: only the exact value "1" enables
            // interception, and anything else disables it, including the default "0".
            if ("1".equals(value_need_intercept_with_material_share)) {
                needInterceptWithMaterialSharePreferences.saveNeedInterceptWithMaterialShare(true);
            } else {
                needInterceptWithMaterialSharePreferences.saveNeedInterceptWithMaterialShare(false);
            }
        }
    }

    private String getOrangeConfigVersion(String nameSpace) {
        // Returns the given default when no version has been stored for the namespace.
        return SharedPreUtils.getInstance().getStringStorage(orangeConfigVersionKey(nameSpace), "");
    }

    private void updateOrangeConfigVersion(String nameSpace, String currentVersion) {
        // The listener already skips null versions; this guard also keeps a null from ever being
        // stored.
        if (currentVersion == null) {
            return;
        }
        SharedPreUtils.getInstance().saveStorage(orangeConfigVersionKey(nameSpace), currentVersion);
    }

    private String orangeConfigVersionKey(String nameSpace) {
        // Example: "basic_config" gives "OrangeConfigVersionbasic_config"; a null namespace gives
        // the prefix alone.
        return "OrangeConfigVersion" + (nameSpace == null ? "" : nameSpace);
    }

}
