package com.milavan.cntec.leader.module.triver.extension;

import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.PushWindowPoint;
import com.milavan.cntec.leader.module.triver.router.CNGLTriverRouter;

/**
 * Gives every page a mini app opens to the app router first; a URL the router handles is not
 * opened in the container.
 */
public class CnglAppLifecycleExtension implements PushWindowPoint {

    @Override
    public boolean interceptPushWindow(Page fromPage, String url, Bundle startParams) {
        return CNGLTriverRouter.getInstance().handle(url, fromPage);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
