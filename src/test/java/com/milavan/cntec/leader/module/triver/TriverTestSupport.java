/*
 * Helpers for the Triver tests. init runs OrangeInitJob before TriverInitJob and returns the
 * Robolectric application. open asks Triver to open a URL, and startedContainer then turns the
 * next started intent into a created, visible TriverContainerActivity. call dispatches a bridge
 * API from a page and pumps the main looper until an answer arrives. params builds the JSON
 * arguments those calls take.
 */
package com.milavan.cntec.leader.module.triver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.BridgeDispatcher;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.Triver;
import com.alibaba.triver.container.TriverContainerActivity;
import com.milavan.cntec.leader.application.init.OrangeInitJob;
import com.milavan.cntec.leader.application.init.TriverInitJob;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: remote config and container set up by the app's init jobs, mini apps opened in it, JS calls of a page. */
final class TriverTestSupport {
    static final String MINI_APP = "https://m.duanqu.com?_ariver_appid=3000000041272905&page=pages%2Findex";

    static Application init() {
        // Remote config is set up before the container's init job, and the tests rely on this
        // order.
        new OrangeInitJob().execute("main");
        new TriverInitJob().execute("main");
        return RuntimeEnvironment.getApplication();
    }

    /** The container screen the last started intent asks for, created and shown. */
    static TriverContainerActivity startedContainer() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next intent
        // started since the last read.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TriverContainerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TriverContainerActivity.class, started).setup().get();
    }

    static TriverContainerActivity open(String url) {
        Triver.openApp(RuntimeEnvironment.getApplication(), Uri.parse(url), new Bundle());
        return startedContainer();
    }

    /** Calls a JS API from the page as a mini app does and waits (up to 5 s) for its answer. */
    static JSONObject call(Page page, String api, JSONObject params) {
        // A one-element array lets the anonymous callback store the answer, whichever of its two
        // methods is called.
        final JSONObject[] answer = new JSONObject[1];
        BridgeDispatcher.getInstance().call(page, api, params, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answer[0] = response.get();
            }
        });
        // The wait is up to 500 × 10 ms = 5 s, idling the main looper between checks. If no answer
        // comes in that time, the result is null.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answer[0] == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return answer[0];
    }

    /**
     * Arguments are alternating key and value pairs, and each key must be a String. For example,
     * params("number", "10086") gives {"number":"10086"}, and no arguments give an empty object.
     * An odd count fails when reading the missing value.
     */
    static JSONObject params(Object... keyValues) {
        JSONObject params = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }
}
