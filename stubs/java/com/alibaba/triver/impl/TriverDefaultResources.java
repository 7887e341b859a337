// Stand-in for the Triver SDK's built-in package proxies and top-app extension (outside SDK):
// the stand-in host has no ZCache and no plugin server, so ZCache is off for every app and
// plugin downloads fail; the top apps are the apps opened in this process, newest first.
package com.alibaba.triver.impl;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.point.GetTopAppPoint;
import com.alibaba.triver.preload.IDynamicPluginParam;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TriverDefaultResources implements IZCacheProxy, RVPluginResourceManager, IDynamicPluginParam, GetTopAppPoint {
    @Override
    public boolean isZCacheOpenByAppKey(String appKey) {
        return false;
    }

    @Override
    public Bundle updatePackRemote(String packUrl, String appKey, int priority) {
        Bundle result = new Bundle();
        result.putSerializable("error", new com.taobao.zcachecorewrapper.model.Error(-1, "ZCache is not available"));
        return result;
    }

    @Override
    public void removeAZCacheRemote(String packUrl) {
    }

    @Override
    public boolean isAvailable(List<PluginModel> plugins) {
        return plugins == null || plugins.isEmpty();
    }

    @Override
    public void downloadPlugins(List<PluginModel> plugins, PluginDownloadCallback callback) {
        if (callback != null) {
            callback.onFailed(404, "no plugin server");
        }
    }

    @Override
    public JSONObject addParam() {
        return new JSONObject();
    }

    @Override
    public Set<String> getTopApp() {
        Set<String> appIds = new LinkedHashSet<>();
        AppManager manager = RVProxy.get(AppManager.class);
        if (manager instanceof com.alibaba.ariver.app.NodeInstance) {
            List<Node> apps = ((com.alibaba.ariver.app.NodeInstance) manager).getChildren();
            for (int i = apps.size() - 1; i >= 0; i--) {
                if (apps.get(i) instanceof App) {
                    appIds.add(((App) apps.get(i)).getAppId());
                }
            }
        }
        return appIds;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
