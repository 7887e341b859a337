/*
 * Service proxy that keeps the application context and, when asked for "common_logger", creates a
 * new no-op Logger on each request. Any other name gets null.
 */
package com.milavan.android.updatemanager.log;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;

public class LoggerServiceProxy extends ServiceProxyBase {
    /**
     * Constructor
     *
     * @param context
     */
    public LoggerServiceProxy(Context context) {
        super(null);
        setApplicationContext(context);
    }

    @Override
    protected Object createServiceDelegate(String serviceName) {
        if (TextUtils.equals(serviceName, "common_logger")) {
            return new Logger();
        }
        return null;
    }
}
