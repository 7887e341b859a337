package com.milavan.cnloginsdk.config;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Havana app provider of the legacy SDK generation; it carries extra data for registration
 * (agreement language and region).
 */
public class CNAppProider extends DefaultTaobaoAppProvider {
    private final Map<String, String> registerExternalData = new HashMap<>();

    public CNAppProider() {
        isTaobaoApp = false;
        supportPwdLogin = true;
    }

    public synchronized void setRegisterExternalData(String key, String value) {
        registerExternalData.put(key, value);
    }

    public synchronized void clearRegisterExternalData() {
        registerExternalData.clear();
    }

    public synchronized Map<String, String> getRegisterExternalData() {
        return new HashMap<>(registerExternalData);
    }
}
