// Stand-in for the account-binding (UCC) SDK entry (outside SDK, not served): init records the
// tenant and answers at once; services are created once per type.
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.core.context.KernelContext;
import com.ali.user.open.ucc.UccService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile Environment environment = Environment.ONLINE;
    private static volatile String tenant;

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static void init(Context context, String tenantName, InitResultCallback callback) {
        KernelContext.setApplicationContext(context);
        tenant = tenantName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null && type == UccService.class) {
            service = new UccService();
            SERVICES.put(type, service);
        }
        return (T) service;
    }
}
