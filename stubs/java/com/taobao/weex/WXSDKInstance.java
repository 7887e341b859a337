/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Weex page. renderByUrl loads the page's JS bundle (file, http or https) on a worker thread,
 * then on the main thread hands the page's root view to onViewCreated and reports onRenderSuccess,
 * or onException when the bundle can't be had. No JavaScript runs: what the page would do is
 * played by a run or test through {@link #callModuleMethod} (weex.requireModule(name).method(args))
 * and {@link #addGlobalEventListener} (globalEvent.addEventListener).
 */
public class WXSDKInstance {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> mModules = new HashMap<>();
    private final Map<String, List<JSCallback>> mGlobalEventListeners = new HashMap<>();
    private IWXRenderListener mRenderListener;
    private volatile boolean mDestroyed;
    private String mBundleUrl;
    private View mRootView;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        renderByUrl(pageName, url, options, jsonInitData, -1, -1, flag);
    }

    /**
     * pageName, options, jsonInitData and flag are ignored here, whereas Weex hands the options
     * and the initial data to the page it renders.
     */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            final int width, final int height, WXRenderStrategy flag) {
        mBundleUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String bundle = null;
                String error = null;
                try {
                    bundle = load(url);
                } catch (IOException | RuntimeException e) {
                    error = e.toString();
                }
                final String loaded = bundle;
                final String failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rendered(loaded, failure, width, height);
                    }
                });
            }
        }, "weex-render").start();
    }

    private void rendered(String bundle, String error, int width, int height) {
        if (mDestroyed || mRenderListener == null) {
            return;
        }
        if (bundle == null) {
            mRenderListener.onException(this, "wx_network_error", error);
            return;
        }
        if (mRootView == null) {
            mRootView = new FrameLayout(mContext);
            mRootView.setContentDescription(mBundleUrl);
            mRenderListener.onViewCreated(this, mRootView);
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mRenderListener.onRenderSuccess(this, width > 0 ? width : metrics.widthPixels, height > 0 ? height : metrics.heightPixels);
    }

    private static String load(String url) throws IOException {
        if (url == null) {
            throw new IOException("no bundle url");
        }
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("file://")) {
            in = new FileInputStream(new File(url.substring("file://".length())));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            throw new IOException("unsupported bundle url " + url);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The page calls weex.requireModule(moduleName).methodName(args...): finds the registered
     * module (one object per page), then its @JSMethod of that name, and calls it. JS functions
     * are passed as JSCallback; objects and strings are converted to the parameter types.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        WXModule module = moduleOf(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module registered as " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            JSMethod annotation = method.getAnnotation(JSMethod.class);
            if (annotation == null) {
                continue;
            }
            String name = "_".equals(annotation.alias()) ? method.getName() : annotation.alias();
            if (!name.equals(methodName)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(i < args.length ? args[i] : null, types[i]);
            }
            try {
                return method.invoke(module, values);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            }
        }
        throw new IllegalArgumentException("module " + moduleName + " has no method " + methodName);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return JSON.toJSONString(value);
        }
        if (Map.class.isAssignableFrom(type) && value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return JSON.parseObject(JSON.toJSONString(value), type);
    }

    private synchronized WXModule moduleOf(String moduleName) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
            if (moduleClass == null) {
                return null;
            }
            try {
                module = moduleClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create module " + moduleName, e);
            }
            module.setWXSDKInstance(this);
            mModules.put(moduleName, module);
        }
        return module;
    }

    /** The page's globalEvent.addEventListener(eventName, callback). */
    public void addGlobalEventListener(String eventName, JSCallback callback) {
        synchronized (mGlobalEventListeners) {
            List<JSCallback> listeners = mGlobalEventListeners.get(eventName);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mGlobalEventListeners.put(eventName, listeners);
            }
            listeners.add(callback);
        }
    }

    /** Sends a global event to the page's listeners of that name. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<JSCallback> listeners;
        synchronized (mGlobalEventListeners) {
            List<JSCallback> registered = mGlobalEventListeners.get(eventName);
            listeners = registered == null ? new ArrayList<JSCallback>() : new ArrayList<>(registered);
        }
        for (JSCallback listener : listeners) {
            listener.invokeAndKeepAlive(params == null ? new HashMap<String, Object>() : params);
        }
    }

    /**
     * These three lifecycle calls do nothing here, whereas Weex passes activity lifecycle events
     * on to the page's modules and components.
     */
    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        mDestroyed = true;
        synchronized (this) {
            mModules.clear();
        }
        synchronized (mGlobalEventListeners) {
            mGlobalEventListeners.clear();
        }
    }
}
