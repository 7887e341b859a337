/*
 * Answers every mini-app share request with a long toast meaning "stay tuned", shown on the
 * application context. The share info is not read and the listener is never notified.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.milavan.cntec.leader.MainApplication;

/**
 * share proxy implementation
 */
public class ShareProxyImpl implements IShareProxy {
    @Override
    public void share(Context context, Page page, ShareInfo shareInfo, IShareListener iShareListener) {
        Toast.makeText(MainApplication.getInstance(), "敬请期待 ", Toast.LENGTH_LONG).show();
    }
}
