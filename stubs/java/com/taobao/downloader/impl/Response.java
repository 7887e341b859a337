// Stand-in for the downloader SDK: progress and result of a request.
package com.taobao.downloader.impl;

public class Response {
    public long finishingSize;
    public long totalSize;
    public long downloadSize;
    public String md5;
    public boolean fromCache;

    public void reset() {
        finishingSize = 0;
        totalSize = 0;
        downloadSize = 0;
        md5 = null;
        fromCache = false;
    }

    @Override
    public String toString() {
        return "Response{finishingSize=" + finishingSize + ", totalSize=" + totalSize + ", md5=" + md5 + "}";
    }
}
