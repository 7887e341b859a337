/*
 * Supplies the runtime with app nodes whose relaunchToUrl first offers the URL to
 * CNGLTriverRouter. The default relaunch runs only when the router returns false, so a URL the
 * router handles never reaches the superclass.
 */
package com.milavan.cntec.leader.triver;

import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.integration.proxy.impl.DefaultAppFactoryImpl;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.milavan.cntec.leader.triver.router.CNGLTriverRouter;

public class CnglTriverAppFactory extends DefaultAppFactoryImpl {

    @Override
    public AppNode createApp() {
        // The node is built with the AppManager currently registered with RVProxy.
        return new CnglAppNode(RVProxy.get(AppManager.class));
    }

    public class CnglAppNode extends AppNode {

        public CnglAppNode(AppManager appManager) {
            super(appManager);
        }

        public CnglAppNode(Parcel source) {
            super(source);
        }

        @Override
        public void relaunchToUrl(String url, Bundle startParams, Bundle sceneParams) {
            // The second argument is always true here; the default behaviour runs only when handle
            // returns false.
            if (!CNGLTriverRouter.getInstance().handle(url, true)) {
                super.relaunchToUrl(url, startParams, sceneParams);
            }
        }


    }
}
