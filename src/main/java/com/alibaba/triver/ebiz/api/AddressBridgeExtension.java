/*
 * Serves the chooseAddress bridge API in two stages. Off the main thread, it checks whether the
 * calling mini app may read the user's address list; back on the main thread, it hands the request
 * to the host's IEBizProxy and relays the proxy's result to the JS callback. The check passes in
 * either of two cases: MtopHeadUtils reports that no auth is needed for this app and plugin, or
 * the auth status list holds a granted "scope.addressList" entry. Any path that does not hand off
 * to the proxy sends its own error response on the BridgeCallback.
 */
package com.alibaba.triver.ebiz.api;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.jsapi.mtop.MtopHeadUtils;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.LangResourceUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.R;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;
import com.alibaba.triver.support.ui.auth.settings.StatusGetter;
import com.alibaba.triver.support.ui.auth.settings.StatusItemEntity;

import java.util.List;

public class AddressBridgeExtension implements BridgeExtension {

    private static final String TAG = "Triver.AddressBridgeExtension";

    /**
     * The method runs on the UI executor. The anonymous AsyncTask holds page, apiContext and
     * callback until it finishes, which is what the suppressed StaticFieldLeak lint check would
     * flag.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    @SuppressLint("StaticFieldLeak")
    public void chooseAddress(@BindingParam("addAddress") String addAddress,
                              @BindingParam("searchAddress") String searchAddress,
                              @BindingParam("locateAddress") String locateAddress,
                              @BindingNode(Page.class)final Page page,
                              @BindingApiContext final ApiContext apiContext,
                              @BindingCallback final BridgeCallback callback) {
        // doInBackground does the status request off the main thread. onPostExecute then runs on
        // the main thread, where the proxy is called with the activity.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Short-circuits to authorized when the app exists and no auth is required for its
                // AppModel and the calling plugin id; in that case no status request is made.
                if (page.getApp() != null &&
                        !MtopHeadUtils.needAuth(page.getApp(), page.getApp().getData(AppModel.class), apiContext.getPluginId())) {
                    return true;
                }
                try {
                    // The plugin info is optional and is passed as null when the page or app is
                    // missing.
                    DynamicPluginInfo dynamicPluginInfo = page == null || page.getApp() == null ? null
                            : page.getApp().getData(DynamicPluginInfo.class);
                    // Requests the user's auth status list. An exception thrown here or during the
                    // scan is caught below, logged, and counted as not authorized.
                    List<StatusItemEntity> list = StatusGetter.requestAuthCheck(page.getApp().getData(AppModel.class)
                            , dynamicPluginInfo, true);
                    if (null != list) {
                        for (StatusItemEntity entity : list) {
                            // Only an entry for the address-list scope with hasAccess set grants
                            // access; any other granted scope is ignored.
                            if (null != entity && entity.hasAccess && TextUtils.equals("scope.addressList", entity.scopeName)) {
                                return true;
                            }
                        }
                    }
                } catch (Throwable e) {
                    RVLogger.e(e.getMessage());
                }
                // Reached when the list is null, when it holds no matching entry, or when an
                // exception was thrown.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean authed) {
                super.onPostExecute(authed);
                // The null check guards the unboxing of the Boolean result.
                if (null != authed && authed) {
                    try {
                        // The proxy is created from the IEBizProxy extension point. A null result
                        // is answered with error 5.
                        IEBizProxy ebizProxy = (IEBizProxy) ExtensionPoint.as(IEBizProxy.class).create();
                        if (null != ebizProxy) {
                            // The page is wrapped together with its app for the proxy. The outcome
                            // arrives later through the IEBizCallback, not through a return value.
                            ebizProxy.chooseAddress(apiContext.getActivity(),
                                    new TriverPageWrapper(page, new TriverAppWrapper(page.getApp())), new IEBizProxy.IEBizCallback() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                            callback.sendJSONResponse(jsonObject);
                                        }

                                        @Override
                                        public void onFail(String errorCode, String errorMsg, JSONObject jsonObject) {
                                            // The error code defaults to 5 when the proxy's code
                                            // is not numeric. For example, "12" gives 12, while
                                            // "ADDR_FAIL" or null gives 5. The proxy's message is
                                            // passed through unchanged.
                                            int code = 5;
                                            try {
                                                code = Integer.parseInt(errorCode);
                                            } catch (Exception e) {
                                                RVLogger.w(TAG, "chooseAddress " + e.getMessage());
                                            }
                                            callback.sendBridgeResponse(new BridgeResponse.Error(code, errorMsg));
                                        }
                                    });
                        } else {
                            callback.sendBridgeResponse(BridgeResponse.newError(5, "ebiz proxy is null"));
                        }
                        // Returning here stops the unauthorized response below from also being
                        // sent once the request has been handed off or the null-proxy error has
                        // been sent.
                        return;
                    } catch (Throwable e) {
                        // A throw while creating or calling the proxy is only logged, and control
                        // then falls through to the code-10 response below.
                        RVLogger.w(TAG, e.getMessage());
                    }
                }
                // Code 10 with the localized unauthorized-user-info text is sent when the check
                // failed or when the proxy step threw.
                callback.sendBridgeResponse(new BridgeResponse.Error(10, LangResourceUtil.getString(R.string.ariver_engine_api_unauthorized_user_info)));
            }
        }.execute();
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onFinalized() {

    }
}
