// Stand-in for the Ariver container's proxy registry (outside SDK): implementations are kept by
// their interface; a lazy getter is asked once, on the first get.
package com.alibaba.ariver.kernel.common;

import java.util.HashMap;
import java.util.Map;

public class RVProxy {
    public interface LazyGetter<T> {
        T get();
    }

    private static final Map<Class<?>, Object> sProxies = new HashMap<>();
    private static final Map<Class<?>, LazyGetter<?>> sGetters = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> clazz) {
        Object proxy = sProxies.get(clazz);
        if (proxy == null) {
            LazyGetter<?> getter = sGetters.remove(clazz);
            if (getter != null) {
                proxy = getter.get();
                if (proxy != null) {
                    sProxies.put(clazz, proxy);
                }
            }
        }
        return (T) proxy;
    }

    public static synchronized <T> void set(Class<T> clazz, T impl) {
        sGetters.remove(clazz);
        sProxies.put(clazz, impl);
    }

    public static synchronized <T> void setLazy(Class<T> clazz, LazyGetter<? extends T> getter) {
        sProxies.remove(clazz);
        sGetters.put(clazz, getter);
    }

    public static synchronized void clear() {
        sProxies.clear();
        sGetters.clear();
    }
}
