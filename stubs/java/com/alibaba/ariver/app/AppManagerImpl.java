// Stand-in for the Ariver container's app manager (outside SDK): creates apps through the
// RVAppFactory proxy and keeps them as its children.
package com.alibaba.ariver.app;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.proxy.RVAppFactory;
import com.alibaba.ariver.integration.proxy.impl.DefaultAppFactoryImpl;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;

public class AppManagerImpl extends NodeInstance implements AppManager {
    private final Context context;

    public AppManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public App startApp(String appId, Bundle startParams, Bundle sceneParams) {
        RVAppFactory factory = RVProxy.get(RVAppFactory.class);
        if (factory == null) {
            factory = new DefaultAppFactoryImpl();
        }
        AppNode app = factory.createApp();
        app.setParentNode(this);
        app.setup(context, appId, startParams, sceneParams);
        AppModel appModel = new AppModel();
        appModel.setAppId(appId);
        appModel.setAppVersion(startParams == null ? null : startParams.getString("nbsv"));
        app.setData(AppModel.class, appModel);
        pushChild(app);
        String url = startParams == null ? null : startParams.getString("url");
        app.showPage(url);
        return app;
    }

    @Override
    public App getTopApp() {
        Node top = getTopChild();
        return top instanceof App ? (App) top : null;
    }
}
