// Stand-in for PHA's global state (outside SDK): no PHA runtime here, so no adapter, no
// tab-container config and no PHA v2 pages until set.
package com.taobao.pha.core;

import com.taobao.pha.core.tabcontainer.ITabContainerConfig;

public class PHAGlobal {
    private static final PHAGlobal INSTANCE = new PHAGlobal();
    private PHAAdapter adapter;
    private ITabContainerConfig tabContainerConfig;

    public static PHAGlobal instance() {
        return INSTANCE;
    }

    public PHAAdapter adapter() {
        return adapter;
    }

    public void setAdapter(PHAAdapter adapter) {
        this.adapter = adapter;
    }

    public ITabContainerConfig tabContainerConfig() {
        return tabContainerConfig;
    }

    public void setTabContainerConfig(ITabContainerConfig config) {
        this.tabContainerConfig = config;
    }

    public boolean isOpenV2_triver() {
        return false;
    }

    public boolean isOpenV2_triver(String url) {
        return false;
    }
}
