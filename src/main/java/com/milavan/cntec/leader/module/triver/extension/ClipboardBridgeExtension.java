/*
 * Two bridge actions that run on the UI thread and use the application's clipboard service.
 * setClipboard stores text as a plain-text clip, and getClipboard reads the first item of the
 * current clip. Nothing is kept between calls, and the lifecycle hooks do nothing.
 */
package com.milavan.cntec.leader.module.triver.extension;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.MainApplication;

/**
 * Mini-app clipboard JS APIs: setClipboard {text} and getClipboard → {text}.
 */
public class ClipboardBridgeExtension implements BridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void setClipboard(@BindingParam({"text"}) String text, @BindingCallback BridgeCallback callback) {
        // Only null is rejected, with error code 2. An empty string is stored as an empty clip.
        if (text == null) {
            callback.sendBridgeResponse(BridgeResponse.newError(2, "text is required"));
            return;
        }
        // The label "text" only describes the clip. Readers receive the content.
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void getClipboard(@BindingCallback BridgeCallback callback) {
        ClipData clip = clipboard().getPrimaryClip();
        // No clip, a clip with no items, or a first item with no text all give null here.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        JSONObject result = new JSONObject();
        // The reply always has a text key. Null becomes an empty string, so an empty clipboard
        // looks the same as empty text.
        result.put("text", text == null ? "" : text.toString());
        callback.sendJSONResponse(result);
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) MainApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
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
