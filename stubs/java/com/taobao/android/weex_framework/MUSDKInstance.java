// Stand-in for the Weex 2 (Muise) instance (outside SDK).
package com.taobao.android.weex_framework;

public class MUSDKInstance {
    private Object instanceConfig;

    public Object getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(Object instanceConfig) {
        this.instanceConfig = instanceConfig;
    }
}
