/*
 * Supplies app nodes whose relaunchToUrl first offers the URL to CNGLTriverRouter, passing true as
 * the second argument. When the router's handle returns true the relaunch stops there; otherwise
 * the default AppNode relaunch runs. createApp builds each node from the AppManager fetched
 * through RVProxy.
 */
package com.milavan.cntec.leader.module.triver;

import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.integration.proxy.impl.DefaultAppFactoryImpl;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.milavan.cntec.leader.module.triver.router.CNGLTriverRouter;

public class CnglTriverAppFactory extends DefaultAppFactoryImpl {
    @Override
    public AppNode createApp() {
        return new CnglAppNode(RVProxy.get(AppManager.class));
    }
    public class CnglAppNode extends AppNode {
        public CnglAppNode(AppManager appManager) {
            super(appManager);
        }

        public CnglAppNode(Parcel in) {
            super(in);
        }

        @Override
        public void relaunchToUrl(String url, Bundle options, Bundle initData) {
            if(CNGLTriverRouter.getInstance().handle(url,true)){
                return;
            }
            super.relaunchToUrl(url, options, initData);
        }
    }
}
