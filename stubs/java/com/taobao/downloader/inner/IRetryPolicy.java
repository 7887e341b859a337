// Stand-in for the downloader SDK: retries and timeouts of a request.
package com.taobao.downloader.inner;

public interface IRetryPolicy {
    int getRetryCount();

    int getConnectTimeout();

    int getReadTimeout();
}
