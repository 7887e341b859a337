/*
 * Runs a page-to-printer round trip with PrinterRig as the printer. The WindVane and router init
 * jobs run, the "/go/web" route starts WebActivity, and the test calls the "CNGLBluetooth" plugin
 * through WVJsBridge as a page would. Each call returns only after the bridge has answered it or
 * the wait has run out.
 */
package com.milavan.cntec.leader.module.printer;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.init.RouterInitJob;
import com.milavan.cntec.leader.application.init.WindVaneInitJob;
import com.milavan.cntec.leader.module.windvane.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page in the app's WebActivity reaches the printer through the JS plugin "CNGLBluetooth". */
@RunWith(RobolectricTestRunner.class)
public class PrinterBridgeTest {

    /**
     * Template 1001 with name and barcode parameters; the test expects both values in the written
     * TEXT and BARCODE commands.
     */
    private static final String PRINT = "{\"templateId\":\"1001\",\"param\":{\"name\":\"李*四\",\"barcode\":\"PG9\"}}";

    @Test
    public void jsPluginScansConnectsPrintsAndDisconnects() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        new WindVaneInitJob().execute(null);
        new RouterInitJob().execute(null);
        // Navigation only records the started intent; the activity is then built from it, and its
        // web view is found by id.
        ARouter.getInstance().build("/go/web").withString("url", "https://h5.example.org/print").navigation();
        WVUCWebView webView = Robolectric.buildActivity(WebActivity.class, shadowOf(rig.app).getNextStartedActivity())
                .setup().get().findViewById(R.id.web_web);

        // With the rig's adapter switched on, requestAuthorization answers isEnabled as the string
        // "1".
        assertEquals("1", call(webView, "requestAuthorization", "{}").get("isEnabled"));
        assertTrue(call(webView, "scan", null).isSuccess());
        // Discovery results reach the page as a fired event, not as the scan call's answer.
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
        // The print call is answered exactly once.
        assertEquals(1, print.answerCount());
        String printed = rig.printed();
        assertTrue(printed, printed.contains("TEXT 24 0 16 96 李*四\r\n") && printed.contains("BARCODE 128 1 1 96 16 144 PG9\r\n"));

        assertTrue(call(webView, "disconnect", null).isSuccess());
        // After disconnect, print fails with resultType 3 in "res"; with an empty parameter string
        // the result is 4.
        WVJsBridge.PageCall notConnected = call(webView, "print", PRINT);
        assertFalse(notConnected.isSuccess());
        assertEquals("{\"resultType\":3}", notConnected.get("res"));
        // no parameters at all: no template
        assertEquals("{\"resultType\":4}", call(webView, "print", "").get("res"));
    }

    /**
     * Sends the action to the plugin, then runs the main looper until the call is answered.
     * PrinterRig.await returns after about five seconds either way, so an unanswered call fails
     * the assertions instead of hanging.
     */
    private static WVJsBridge.PageCall call(WVUCWebView webView, String action, String params) throws Exception {
        WVJsBridge.PageCall call = WVJsBridge.getInstance().callFromPage(webView, "CNGLBluetooth", action, params);
        PrinterRig.await(call::isAnswered);
        return call;
    }
}
