// Stand-in for com.alibaba.android.common: base proxy that creates a service once through
// createServiceDelegate and asks its parent for names it does not serve.
package com.alibaba.android.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class ServiceProxyBase implements ServiceProxy {
    protected Context applicationContext;
    private final ServiceProxy parent;
    private final Map<String, Object> services = new HashMap<>();

    public ServiceProxyBase(ServiceProxy parent) {
        this.parent = parent;
    }

    protected abstract Object createServiceDelegate(String name);

    @Override
    public synchronized Object getService(String name) {
        Object service = services.get(name);
        if (service == null) {
            service = createServiceDelegate(name);
            if (service != null) {
                services.put(name, service);
            } else if (parent != null) {
                service = parent.getService(name);
            }
        }
        return service;
    }

    @Override
    public void setApplicationContext(Context context) {
        applicationContext = context;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }
}
