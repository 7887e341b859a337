/*
 * Supplies service objects by name for a proxy chain: createServiceDelegate maps two fixed service
 * names to a new Logger or ThreadPool and returns null for any other name.
 */
package com.milavan.cntec.leader.init.impl;

import android.content.Context;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyBase;

public class SelfServiceProxy extends ServiceProxyBase {

    public SelfServiceProxy(ServiceProxy parentProxy) {
        super(parentProxy);
    }

    @Override
    protected Object createServiceDelegate(String serviceName) {
        // A null serviceName throws NullPointerException here, and each call with a matching name
        // builds a new object.
        if (serviceName.equals("common_logger")) {
            return new Logger();
        } else if (serviceName.equals("common_thread_pool")) {
            return new ThreadPool();
        } else {
            return null;
        }
    }

    @Override
    public Context getApplicationContext() {
        // applicationContext is not declared in this class, so it comes from ServiceProxyBase.
        return applicationContext;
    }

}
