// Stand-in for the downloader SDK: 2 retries, 10 s connect and read timeouts.
package com.taobao.downloader.impl;

import com.taobao.downloader.inner.IRetryPolicy;

public class DefaultRetryPolicy implements IRetryPolicy {
    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public int getConnectTimeout() {
        return 10000;
    }

    @Override
    public int getReadTimeout() {
        return 10000;
    }
}
