/*
 * Supplies local service implementations by name for the common ServiceProxy chain.
 * createServiceDelegate answers "common_logger" with a new Logger and "common_thread_pool" with a
 * new ThreadPool. getApplicationContext returns the applicationContext field inherited from
 * ServiceProxyBase.
 */
package com.milavan.cntec.leader.application.init.impl;

import android.content.Context;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyBase;

public class SelfServiceProxy extends ServiceProxyBase {
    public SelfServiceProxy(ServiceProxy parent) {
        super(parent);
    }

    @Override
    protected Object createServiceDelegate(String serviceName) {
        if (serviceName.equals("common_logger")) {
            return new Logger();
        } else if (serviceName.equals("common_thread_pool")) {
            return new ThreadPool();
        }
        // Any other name yields null, including a differently cased one, because equals is case
        // sensitive.
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }
}
