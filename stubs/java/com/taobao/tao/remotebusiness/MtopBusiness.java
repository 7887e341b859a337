/*
 * Stand-in for the mtop business layer (the real SDK is not served). startRequest sends the request
 * on a worker thread through MtopBuilder (HTTP to the backend stand-in), with the session its
 * instance holds when it is started, and calls the listener on the main thread: onSuccess for
 * "SUCCESS" (with the BaseOutDo parsed by fastjson when a class is given), onSystemError for
 * FAIL_SYS_* and ANDROID_SYS_* codes, onError for any other code. When the
 * gateway says the session is invalid for a NEED_SESSION request, the instance's login hook
 * (RemoteLogin) is asked to log in and the request is sent once more after a successful login.
 */
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBusiness extends MtopBuilder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "MtopBusiness");
        thread.setDaemon(true);
        return thread;
    });

    private IRemoteListener listener;
    private boolean showLoginUI = true;
    private volatile boolean cancelled;
    private Class<?> outputClass;
    private int requestType;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, null);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject dataObject) {
        return new MtopBusiness(mtop, MtopConvert.inputDoToMtopRequest(dataObject), null);
    }

    public MtopBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness setConnectionTimeoutMilliSecond(int timeout) {
        super.setConnectionTimeoutMilliSecond(timeout);
        return this;
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outputClass) {
        startRequest(0, outputClass);
    }

    public void startRequest(int requestType, Class<?> outputClass) {
        this.requestType = requestType;
        this.outputClass = outputClass;
        this.cancelled = false;
        this.sessionId = mtopInstance.getSid();
        EXECUTOR.execute(() -> send(false));
    }

    public void cancelRequest() {
        cancelled = true;
    }

    private void send(boolean afterLogin) {
        if (cancelled) {
            return;
        }
        final MtopResponse response = syncRequest();
        final IRemoteLogin login = RemoteLogin.getLogin(mtopInstance);
        if (!afterLogin && response.isSessionInvalid() && request.isNeedSession() && login != null) {
            new Handler(Looper.getMainLooper()).post(() -> login.login(new onLoginListener() {
                @Override
                public void onLoginSuccess() {
                    sessionId = null;
                    EXECUTOR.execute(() -> send(true));
                }

                @Override
                public void onLoginFail() {
                    deliver(response);
                }

                @Override
                public void onLoginCancel() {
                    deliver(new MtopResponse(response.getApi(), response.getV(), MtopResponse.LOGIN_CANCEL, "登录被取消"));
                }
            }, showLoginUI));
            return;
        }
        deliver(response);
    }

    private void deliver(final MtopResponse response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancelled || listener == null) {
                return;
            }
            if (response.isApiSuccess()) {
                BaseOutDo outDo = null;
                if (outputClass != null && response.getBytedata() != null) {
                    try {
                        outDo = (BaseOutDo) JSON.parseObject(new String(response.getBytedata()), outputClass);
                    } catch (Exception e) {
                        outDo = null;
                    }
                }
                listener.onSuccess(requestType, response, outDo, null);
            } else if (response.isSystemError() && listener instanceof IRemoteBaseListener) {
                ((IRemoteBaseListener) listener).onSystemError(requestType, response, null);
            } else {
                listener.onError(requestType, response, null);
            }
        });
    }
}
