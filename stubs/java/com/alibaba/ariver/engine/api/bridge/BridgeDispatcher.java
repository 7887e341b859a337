// Stand-in for the Ariver container's JS bridge (outside SDK): a JS-API call by name reaches the
// method its extension marks for that action (@ActionFilter, or a BridgeDSL), with parameters
// bound from the call as the method's annotations say; the result goes back to the caller's
// callback.
package com.alibaba.ariver.engine.api.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgeDispatcher {
    public static final int ERROR_NOT_FOUND = 1;
    public static final int ERROR_INVALID_PARAM = 2;
    public static final int ERROR_UNKNOWN = 3;

    private static final BridgeDispatcher INSTANCE = new BridgeDispatcher();
    private final Map<String, Method> actions = new HashMap<>();
    private final Map<Class<?>, BridgeExtension> extensions = new HashMap<>();
    private final ExecutorService worker = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BridgeDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(RVManifest.BridgeExtensionManifest manifest) {
        Class<? extends BridgeExtension> clazz = manifest.extensionClass;
        for (Method method : clazz.getMethods()) {
            ActionFilter filter = method.getAnnotation(ActionFilter.class);
            if (filter != null) {
                actions.put(filter.value().isEmpty() ? method.getName() : filter.value(), method);
            }
        }
        for (BridgeDSL dsl : manifest.bridgeDSLs) {
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals(dsl.methodName)) {
                    actions.put(dsl.apiName, method);
                }
            }
        }
    }

    public synchronized void clear() {
        for (BridgeExtension extension : extensions.values()) {
            extension.onFinalized();
        }
        actions.clear();
        extensions.clear();
    }

    private synchronized BridgeExtension extensionFor(Class<?> clazz) throws Exception {
        BridgeExtension extension = extensions.get(clazz);
        if (extension == null) {
            extension = (BridgeExtension) clazz.getDeclaredConstructor().newInstance();
            extension.onInitialized();
            extensions.put(clazz, extension);
        }
        return extension;
    }

    /** A JS call from a page of a mini app. */
    public void call(final Page page, final String apiName, final JSONObject params, final BridgeCallback callback) {
        final Method method;
        synchronized (this) {
            method = actions.get(apiName);
        }
        if (method == null) {
            callback.sendBridgeResponse(BridgeResponse.newError(ERROR_NOT_FOUND, "api " + apiName + " not found"));
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                invoke(method, page, apiName, params == null ? new JSONObject() : params, callback);
            }
        };
        ThreadType threadType = method.getAnnotation(ThreadType.class);
        if (threadType == null) {
            run.run();
        } else if (threadType.value() == ExecutorType.UI) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run();
            } else {
                mainHandler.post(run);
            }
        } else {
            worker.execute(run);
        }
    }

    private void invoke(Method method, Page page, String apiName, JSONObject params, BridgeCallback callback) {
        Object[] args = new Object[method.getParameterTypes().length];
        Annotation[][] annotations = method.getParameterAnnotations();
        Class<?>[] types = method.getParameterTypes();
        Activity activity = page != null && page.getPageContext() != null ? page.getPageContext().getActivity() : null;
        try {
            for (int i = 0; i < args.length; i++) {
                args[i] = bind(annotations[i], types[i], page, activity, apiName, params, callback);
            }
            Object result = method.invoke(extensionFor(method.getDeclaringClass()), args);
            if (result instanceof BridgeResponse) {
                callback.sendBridgeResponse((BridgeResponse) result);
            } else if (result instanceof JSONObject) {
                callback.sendJSONResponse((JSONObject) result);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            while (cause != null && cause.getCause() != null && cause.getCause() != cause) {
                cause = cause.getCause();
            }
            callback.sendBridgeResponse(BridgeResponse.newError(ERROR_UNKNOWN, String.valueOf(cause)));
        } catch (Exception e) {
            callback.sendBridgeResponse(BridgeResponse.newError(ERROR_INVALID_PARAM, String.valueOf(e)));
        }
    }

    private Object bind(Annotation[] annotations, Class<?> type, Page page, Activity activity, String apiName,
                        JSONObject params, BridgeCallback callback) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof BindingParam) {
                for (String name : ((BindingParam) annotation).value()) {
                    if (params.containsKey(name)) {
                        return params.getObject(name, type);
                    }
                }
                return defaultValue(type);
            }
            if (annotation instanceof BindingNode) {
                Class<? extends Node> nodeType = ((BindingNode) annotation).value();
                return page == null ? null : page.bubbleFindNode(nodeType);
            }
            if (annotation instanceof BindingApiContext) {
                return new ApiContext(activity, apiName, null);
            }
            if (annotation instanceof BindingCallback) {
                return callback;
            }
        }
        if (type == BridgeCallback.class) {
            return callback;
        }
        if (type == JSONObject.class) {
            return params;
        }
        return defaultValue(type);
    }

    private static Object defaultValue(Class<?> type) {
        return type.isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0) : null;
    }
}
