package com.milavan.cntec.leader.module.printer;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.cntec.leader.application.init.WeexInitJob;
import com.milavan.cntec.leader.application.init.WindVaneInitJob;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W13 and R6: pages reach the printer through the JS plugin "CNGLBluetooth" and the Weex module of that name. */
@RunWith(RobolectricTestRunner.class)
public class PrinterBridgeTest {

    private static final String PRINT = "{\"templateId\":\"1001\",\"param\":{\"name\":\"李*四\",\"barcode\":\"PG9\"}}";

    @Test
    public void jsPluginScansConnectsPrintsAndDisconnects() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        new WindVaneInitJob().execute(null);
        WVUCWebView webView = new WVUCWebView(Robolectric.buildActivity(Activity.class).setup().get());

        assertEquals("1", call(webView, "requestAuthorization", "{}").get("isEnabled"));
        assertTrue(call(webView, "scan", null).isSuccess());
        rig.found(rig.printer);
        List<WVJsBridge.PageEvent> events = WVJsBridge.getInstance().firedEvents(webView);
        assertEquals("WV.Event.CNGLBluetooth.discoverDevice", events.get(0).name);
        assertTrue(events.get(0).data, events.get(0).data.contains(PrinterRig.MAC));

        WVJsBridge.PageCall connect = call(webView, "connect", "{\"deviceId\":\"" + PrinterRig.MAC + "\"}");
        assertTrue(connect.toString(), connect.isSuccess());
        assertEquals(PrinterRig.MAC, connect.get("deviceId"));
        assertTrue(call(webView, "connectedDevice", null).get("device").contains(PrinterRig.MAC));

        WVJsBridge.PageCall print = call(webView, "print", PRINT);
        assertTrue(print.toString(), print.isSuccess());
        assertEquals(1, print.answerCount());
        String printed = rig.printed();
        assertTrue(printed, printed.contains("TEXT 24 0 16 96 李*四\r\n") && printed.contains("BARCODE 128 1 1 96 16 144 PG9\r\n"));

        assertTrue(call(webView, "disconnect", null).isSuccess());
        WVJsBridge.PageCall notConnected = call(webView, "print", PRINT);
        assertFalse(notConnected.isSuccess());
        assertEquals("{\"resultType\":3}", notConnected.get("res"));
        // no parameters at all: no template
        assertEquals("{\"resultType\":4}", call(webView, "print", "").get("res"));
    }

    @Test
    public void weexModuleConnectsPrintsAndDisconnects() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        shadowOf(rig.adapter).setBondedDevices(Collections.singleton(rig.printer));
        new WeexInitJob().execute(null);
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());

        Answer bonded = new Answer();
        page.callModuleMethod("CNGLBluetooth", "bondedDevices", "{}", bonded, null);
        assertTrue(String.valueOf(bonded.data), String.valueOf(bonded.data).contains(PrinterRig.MAC));

        Answer connected = new Answer();
        page.callModuleMethod("CNGLBluetooth", "connect", PrinterRig.MAC, connected);
        PrinterRig.await(() -> connected.data != null);
        assertEquals("success", ((Map<?, ?>) connected.data).get("result"));

        Answer printed = new Answer();
        page.callModuleMethod("CNGLBluetooth", "printData",
                "<template width=\"400\" height=\"240\"><text x=\"8\" y=\"8\">王*五</text></template>", printed);
        PrinterRig.await(() -> printed.data != null);
        assertEquals("true", ((Map<?, ?>) printed.data).get("success"));
        assertTrue(rig.printed().contains("TEXT 24 0 8 8 王*五\r\n"));

        Answer disconnected = new Answer();
        page.callModuleMethod("CNGLBluetooth", "disconnect", "{}", disconnected, null);
        assertEquals(Boolean.TRUE, disconnected.data);
        Answer notConnected = new Answer();
        page.callModuleMethod("CNGLBluetooth", "printData", "<template/>", notConnected);
        PrinterRig.await(() -> notConnected.data != null);
        assertEquals("{\"resultType\":3}", String.valueOf(((Map<?, ?>) notConnected.data).get("res")));
    }

    private static WVJsBridge.PageCall call(WVUCWebView webView, String action, String params) throws Exception {
        WVJsBridge.PageCall call = WVJsBridge.getInstance().callFromPage(webView, "CNGLBluetooth", action, params);
        PrinterRig.await(call::isAnswered);
        return call;
    }

    /** A page's JS function handed to a Weex module method. */
    private static class Answer implements JSCallback {
        volatile Object data;

        @Override
        public void invoke(Object data) {
            this.data = data;
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            this.data = data;
        }
    }
}
