// Stand-in for the Triver SDK's app-info channel router (outside SDK; absent from the tree): the deploy version from the
// IConfigProxy group "triver_appinfo_channel" and this device's roll-out bucket.
package com.alibaba.triver.appinfo.channel;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

public class AppInfoChannelRouter {
    private static final AppInfoChannelRouter INSTANCE = new AppInfoChannelRouter();

    public static AppInfoChannelRouter getInstance() {
        return INSTANCE;
    }

    private String config(String key) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        return proxy == null ? null : proxy.getConfigsByGroupAndName("triver_appinfo_channel", key, null);
    }

    public String getDeployVersion() {
        return config("deployVersion");
    }

    /** Bucket of this device for gradual channel roll-out. */
    public int getHashCode() {
        return Math.abs(Triver.getUtdid().hashCode() % 100);
    }
}
