/*
 * Robolectric tests that the init jobs register plugins under the names pages use, and that the
 * printer bridge's silent status check is routed to another plugin. They also check that the
 * location plugin answers a simulated position. Each test builds a WebPage after the WindVane init
 * job and calls plugins through it.
 */
package com.milavan.cntec.leader.module.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.cntec.leader.application.init.WindVaneInitJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plugins the init jobs register and the printer bridge's call of another plugin. */
@RunWith(RobolectricTestRunner.class)
public class WebPluginRegistrationTest {

    private WebPage page;

    @Before
    public void setUp() {
        new WindVaneInitJob().execute(null);
        page = new WebPage(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void initJobRegistersThePluginsUnderTheirPageNames() {
        // Each registered name must answer. keyboardFullAccess gives status "1", and
        // showSharedMenu without a type answers a ret message. connect with empty params is
        // answered as a failure rather than left pending.
        assertEquals("1", page.call("WVLeaderModule", "keyboardFullAccess", "{}").get("status"));
        assertEquals("请输入要分享的类型", page.call("WVLeaderSharedModule", "showSharedMenu", "{}").get("ret"));
        WVJsBridge.PageCall connect = page.call("CNGLBluetooth", "connect", "");
        assertTrue(connect.isAnswered());
        assertFalse(connect.isSuccess());
    }

    @Test
    public void printerStatusCheckReachesTheSilentStatusPlugin() {
        // Swaps a recording plugin in under WVBluetoothSilence, so the test sees which action the
        // printer bridge forwards, here checkStatus.
        WVPluginManager.registerPlugin("WVBluetoothSilence", RecordingPlugin.class);
        try {
            WVJsBridge.PageCall check = page.call("CNGLBluetooth", "checkStatusSilence", "{}");
            assertTrue(check.toString(), check.isSuccess());
            assertEquals("checkStatus", RecordingPlugin.lastAction);
        } finally {
            // Re-runs the init job and the SDK init so that the plugin registrations are rebuilt
            // after the swap.
            new WindVaneInitJob().execute(null);
            android.taobao.windvane.WindVaneSDK.init(page.webView.getContext());
        }
    }

    @Test
    public void locationPluginAnswersThePositionWhenAllowed() {
        // Runs the location init job, grants fine and coarse location and feeds a GPS fix at
        // 30.27, 120.15; the answer data must contain latitude 30.27.
        new com.milavan.cntec.leader.application.init.CNWVLocationJob().execute(null);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        WVJsBridge.PageCall location = page.call("WVLocation", "getLocation", "{}");
        assertTrue(location.toString(), location.isSuccess());
        assertTrue(location.getData(), location.getData().contains("\"latitude\":30.27"));
    }

    public static class RecordingPlugin extends WVApiPlugin {
        /**
         * Static because registerPlugin takes the class and the manager creates the instance, so
         * the test holds no instance to read from.
         */
        static String lastAction;

        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            lastAction = action;
            // Answers success and returns true to report the action as handled.
            callback.success();
            return true;
        }
    }
}
