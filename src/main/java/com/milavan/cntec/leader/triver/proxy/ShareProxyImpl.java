/*
 * Leaves sharing unimplemented: each request only shows a long toast on the application context.
 * The share listener is never called, so callers get neither success nor failure.
 */
package com.milavan.cntec.leader.triver.proxy;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.milavan.cntec.leader.MainApplication;

public class ShareProxyImpl implements IShareProxy {
    @Override
    public void share(Context context, Page page, ShareInfo wmlShareInfo, IShareListener iShareListener) {
        Toast.makeText(MainApplication.getInstance(), "敬请期待 ", Toast.LENGTH_LONG).show();
    }
}
