/*
 * Service proxy that maps the three download-state names from Constants to new state objects for
 * the undownloaded, downloading and downloaded stages.
 */
package com.milavan.android.updatemanager.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;
import com.milavan.android.updatemanager.state.DownloadedState;
import com.milavan.android.updatemanager.state.DownloadingState;
import com.milavan.android.updatemanager.state.UndownloadState;

public class UpdateServiceProxy extends ServiceProxyBase {
    /**
     * Constructor
     *
     * @param context
     */
    public UpdateServiceProxy(Context context) {
        super(null);
        setApplicationContext(context);
    }

    @Override
    protected Object createServiceDelegate(String serviceName) {
        // TextUtils.equals lets a null serviceName match none of the names and fall through to
        // null. Each call builds a new state object, and any other name, including the remaining
        // Constants entries, returns null.
        if (TextUtils.equals(serviceName, Constants.UNDOWNLOAD_STATE_SERVICE)){
            return new UndownloadState();
        }else if (TextUtils.equals(serviceName, Constants.DOWNLOADING_STATE_SERVICE)){
            return new DownloadingState();
        }else if (TextUtils.equals(serviceName, Constants.DOWNLOADED_STATE_SERVICE)){
            return new DownloadedState();
        }
        return null;
    }
}
