/*
 * One bridge action that checks the number, builds an ACTION_DIAL intent for a tel: URI and starts
 * it. It uses the calling page's activity when there is one, otherwise the application context.
 * Errors go back through the callback: code 2 for a blank number, code 3 when no app can take the
 * intent. Success is sent only after startActivity returns.
 */
package com.milavan.cntec.leader.module.triver.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.utils.StringUtils;

/**
 * Mini-app JS API makePhoneCall {number}: opens the dialer with the number (the user places the
 * call).
 */
public class MakePhoneCallBridgeExtension implements BridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void makePhoneCall(@BindingParam({"number"}) String number,
                              @BindingApiContext ApiContext apiContext,
                              @BindingCallback BridgeCallback callback) {
        if (StringUtils.isBlank(number)) {
            callback.sendBridgeResponse(BridgeResponse.newError(2, "number is empty"));
            return;
        }
        // A null apiContext and a context without an activity both fall back to the application.
        Activity activity = apiContext == null ? null : apiContext.getActivity();
        Context context = activity != null ? activity : MainApplication.getInstance();
        // The number is appended unchanged; for example, "123" gives tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking first means a device without a dialer gets an error reply instead of an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            callback.sendBridgeResponse(BridgeResponse.newError(3, "no dialer"));
            return;
        }
        context.startActivity(intent);
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
