// Stand-in for the downloader SDK (com.taobao.downloader): one download request with the fields
// and state the download engine reads and updates.
package com.taobao.downloader.api;

import com.taobao.downloader.impl.DefaultHurlNetConnection;
import com.taobao.downloader.impl.DefaultRetryPolicy;
import com.taobao.downloader.impl.Response;
import com.taobao.downloader.inner.ICustomFileChecker;
import com.taobao.downloader.inner.IEnLoaderListener;
import com.taobao.downloader.inner.INetConnection;
import com.taobao.downloader.inner.IRetryPolicy;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Request {
    public enum Method { GET, POST, PUT, DELETE, HEAD }

    public enum Network { MOBILE, WIFI }

    public enum Status { STARTED, PAUSED, CANCELED, COMPLETED, FAILED }

    private static final AtomicInteger SEQ = new AtomicInteger();

    public String url;
    public String name;
    public String cachePath;
    public String md5;
    public long size;
    public Map<String, String> headers;
    public byte[] body;
    public String bodyContentType;
    public Method method = Method.GET;
    public Network network = Network.MOBILE;
    public IRetryPolicy retryPolicy = new DefaultRetryPolicy();
    public boolean retry;
    public long connectTime;
    public long downloadTime;
    public long traffic;
    public ICustomFileChecker fileChecker;
    public boolean followRedirects = true;
    public Class<? extends INetConnection> netConnection = DefaultHurlNetConnection.class;
    public IEnLoaderListener listener = new IEnLoaderListener() {
        @Override
        public void onProgress(long finished, long total) {
        }
    };

    private final int seq = SEQ.incrementAndGet();
    private final Response response = new Response();
    private volatile Status status = Status.STARTED;
    private boolean supportRange = true;
    private boolean autoCheckSize;
    private boolean networkLimit;

    public int getSeq() {
        return seq;
    }

    /** Same URL into the same place is the same download (its partial file is resumed). */
    public String getUniqueKey() {
        return url + "|" + cachePath + "|" + name;
    }

    public Response getResponse() {
        return response;
    }

    public boolean checkIsPauseOrCancel() {
        return status == Status.PAUSED || status == Status.CANCELED;
    }

    public boolean isAutoCheckSize() {
        return autoCheckSize;
    }

    public void setAutoCheckSize(boolean autoCheckSize) {
        this.autoCheckSize = autoCheckSize;
    }

    public boolean isSupportRange() {
        return supportRange;
    }

    public void setSupportRange(boolean supportRange) {
        this.supportRange = supportRange;
    }

    public boolean isNetworkLimit() {
        return networkLimit;
    }

    public void setIsNetworkLimit(boolean networkLimit) {
        this.networkLimit = networkLimit;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Request{seq=" + seq + ", url=" + url + ", name=" + name + ", status=" + status + "}";
    }
}
