// Stand-in for the downloader SDK: download progress listener.
package com.taobao.downloader.inner;

public interface IEnLoaderListener {
    void onProgress(long finished, long total);
}
