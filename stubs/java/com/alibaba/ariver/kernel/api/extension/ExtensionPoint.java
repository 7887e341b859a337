// Stand-in for the Ariver container's extension point (outside SDK): create() gives an object of
// the point interface that calls every registered extension in turn and returns the first
// non-null (or true) result; null when no extension serves the point.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class ExtensionPoint<T> {
    private final Class<T> point;
    private Node node;

    private ExtensionPoint(Class<T> point) {
        this.point = point;
    }

    public static <T> ExtensionPoint<T> as(Class<T> point) {
        return new ExtensionPoint<>(point);
    }

    public ExtensionPoint<T> node(Node node) {
        this.node = node;
        return this;
    }

    @SuppressWarnings("unchecked")
    public T create() {
        final List<Object> extensions = ExtensionManager.getInstance().getExtensions(point);
        if (extensions.isEmpty() || !point.isInterface()) {
            return null;
        }
        return (T) Proxy.newProxyInstance(point.getClassLoader(), new Class[]{point}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(extensions, args);
                }
                Object result = null;
                for (Object extension : extensions) {
                    try {
                        result = method.invoke(extension, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (result != null && !Boolean.FALSE.equals(result)) {
                        return result;
                    }
                }
                if (result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
                    return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(method.getReturnType(), 1), 0);
                }
                return result;
            }
        });
    }
}
