/*
 * Robolectric tests that drive the module's plugin actions through the JS bridge the way a page
 * does, via WebPage. They check the answer fields, the activities started and what reached the
 * gallery. setUp wires trace uploads, the gallery, plugin registration and the lifecycle provider
 * before it builds the page. Each test then calls actions and inspects started intents or answer
 * counts.
 */
package com.milavan.cntec.leader.module.windvane;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.bussines.EntryActivity;
import com.milavan.cntec.leader.application.init.WindVaneInitJob;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.input.floatwindow.FloatWindowManager;
import com.milavan.stub.backend.BackendStandIn;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "WVLeaderModule" plugin called through the JS entry as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebLeaderModuleTest {

    private static final String PLUGIN = "WVLeaderModule";

    private Application app;
    private Activity activity;
    private WebPage page;
    private WebGallery gallery;

    @Before
    public void setUp() throws Exception {
        // Done first so that timing uploads triggered during setup are answered locally.
        WebPage.keepTraceLocal();
        // Installed before any save action, so each row the save code opens gets an in-memory
        // buffer.
        gallery = WebGallery.install();
        app = RuntimeEnvironment.getApplication();
        // Registers the plugins; the page calls below depend on WVLeaderModule being registered.
        new WindVaneInitJob().execute(null);
        // Registered before WebPage builds its activity, so the provider receives that activity's
        // callbacks from creation on.
        app.registerActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
        page = new WebPage(app);
        activity = page.activity;
    }

    @Test
    public void navigationOpensWebPagesAndRejectsMissingUrl() {
        // openUrl is expected to start WebActivity with the url carried in the "url" extra, read
        // back from the application's started-activity queue.
        WVJsBridge.PageCall open = page.call(PLUGIN, "openUrl", "{\"url\":\"https://example.org/a\"}");
        assertTrue(open.toString(), open.isSuccess());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.org/a", started.getStringExtra("url"));

        // A params object without url, and an empty params string for routerUrl, both answer
        // HY_PARAM_ERR instead of navigating.
        assertEquals("HY_PARAM_ERR", page.call(PLUGIN, "openUrl", "{}").get("ret"));
        assertEquals("HY_PARAM_ERR", page.call(PLUGIN, "routerUrl", "").get("ret"));
        // nothing on this device opens the link
        assertEquals("HY_FAILED", page.call(PLUGIN, "openOuterUrl", "{\"url\":\"weixin://dl\"}").get("ret"));

        // pop answers success and finishes the page's own activity.
        assertTrue(page.call(PLUGIN, "pop", null).isSuccess());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutReturnsToTheEntryScreen() {
        // Logout is exercised after the login init job has run; it must finish the page and start
        // EntryActivity.
        new com.milavan.cntec.leader.application.init.CNLoginInitJob().execute(null);
        WVJsBridge.PageCall logout = page.call(PLUGIN, "logout", null);
        assertTrue(logout.toString(), logout.isSuccess());
        assertTrue(activity.isFinishing());
        assertEquals(EntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyItemCheckAnswersThePermissionState() {
        // Without the camera permission the status is "2", and after the grant the same call
        // answers "3". So the answer follows the permission state at call time, not the state at
        // the first call.
        assertEquals("2", page.call(PLUGIN, "privacyItemCheck", "{\"type\":\"camera\"}").get("status"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals("3", page.call(PLUGIN, "privacyItemCheck", "{\"type\":\"camera\"}").get("status"));
    }

    @Test
    public void keyboardAndFloatWindowActions() {
        // Both keyboard actions answer status "0" here.
        assertEquals("0", page.call(PLUGIN, "addCnKeyboard", null).get("status"));
        assertEquals("0", page.call(PLUGIN, "isCnKeyboard", null).get("status"));
        // Switching the float window off with status "0" shows both through isFloatWindowOpen and
        // directly on FloatWindowManager; a params object without status fails.
        assertTrue(page.call(PLUGIN, "setFloatWindowSwitch", "{\"status\":\"0\"}").isSuccess());
        assertEquals("0", page.call(PLUGIN, "isFloatWindowOpen", null).get("status"));
        assertFalse(FloatWindowManager.getInstance().isShowSwitchOn());
        assertFalse(page.call(PLUGIN, "setFloatWindowSwitch", "{}").isSuccess());

        WVJsBridge.PageCall setting = page.call(PLUGIN, "openFloatSetting", null);
        assertTrue(setting.isSuccess());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        // The intent must carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a non-activity context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void saveMultiImageStoresTheBackendPictures() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String files = BackendStandIn.start() + "/files/items/";
        try {
            String params = "{\"imageList\":[\"" + files + "810001.png\",\"" + files + "810002.png\"]}";
            WVJsBridge.PageCall save = page.call(PLUGIN, "saveMultiImage", params);
            assertTrue(save.toString(), save.isSuccess());
            // Two images yield a single answer to the page, two inserted rows in the external
            // images table and two opened gallery buffers.
            assertEquals(1, save.answerCount());
            assertEquals(2, WebGallery.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
            assertEquals(2, gallery.files.size());

            // Sharing the same list starts an ACTION_SEND_MULTIPLE intent aimed at one specific
            // share component, with one EXTRA_STREAM entry per image and FLAG_ACTIVITY_NEW_TASK
            // set.
            WVJsBridge.PageCall share = page.call(PLUGIN, "shareMultiImage", params);
            assertTrue(share.isSuccess());
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
            assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
            assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
            assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            BackendStandIn.stop();
        }
        // Needs no backend: an empty imageList is rejected with RET_PARAM_ERR.
        assertEquals(android.taobao.windvane.jsbridge.WVResult.RET_PARAM_ERR, page.call(PLUGIN, "saveMultiImage", "{\"imageList\":[]}").get("ret"));
    }

    @Test
    public void saveVideoDownloadsTheVideoIntoTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 12-byte body served as video/mp4; the gallery buffer must end up with exactly these 12
        // bytes.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        HttpServer videos = WebPage.serve("video/mp4", video);
        try {
            // The server stops only after the call has been awaited, so the download had its
            // chance to finish.
            WVJsBridge.PageCall save = page.call(PLUGIN, "saveVideo", "{\"videoUrl\":\"" + WebPage.url(videos, "/v.mp4") + "\"}");
            assertTrue(save.toString(), save.isSuccess());
        } finally {
            videos.stop(0);
        }
        assertEquals(1, WebGallery.rows(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        // Only the video is written in this test, so the first buffer in the gallery map is its
        // file.
        assertEquals(video.length, gallery.files.values().iterator().next().size());
        // An empty videoUrl answers HY_PARAM_ERR.
        assertEquals("HY_PARAM_ERR", page.call(PLUGIN, "saveVideo", "{\"videoUrl\":\"\"}").get("ret"));
    }

    @Test
    public void scanAnswersOnceWithTheScannedCode() {
        android.content.ComponentName scanner = new android.content.ComponentName(app, scancode.as.tool.ToolsCaptureActivity.class);
        // Calls the bridge directly rather than through page.call, because the answer only arrives
        // after the scan result event is posted below.
        WVJsBridge.PageCall scan = WVJsBridge.getInstance().callFromPage(page.webView, PLUGIN, "scan", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(scanner, started.getComponent());
        // Starting the scanner must not answer the page yet.
        assertFalse(scan.isAnswered());

        // The event name comes from the scanner intent's resultEventName extra. The event is
        // posted twice to check that the page still gets exactly one answer, carrying arg1 as
        // result.
        LeaderEvent result = new LeaderEvent(started.getStringExtra("resultEventName"));
        result.arg1 = "6901234567892";
        EventBus.getDefault().post(result);
        EventBus.getDefault().post(result);
        WebPage.await(scan);
        assertEquals("6901234567892", scan.get("result"));
        assertEquals(1, scan.answerCount());
    }

    @Test
    public void scanOfAClosedPageIsNotAnswered() {
        WVJsBridge.PageCall scan = WVJsBridge.getInstance().callFromPage(page.webView, PLUGIN, "scan", null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Destroys the web view before the result is posted, then idles the main looper so that
        // any delivery queued for the page runs; the call must stay unanswered.
        page.webView.destroy();

        LeaderEvent result = new LeaderEvent(started.getStringExtra("resultEventName"));
        result.arg1 = "6901234567892";
        EventBus.getDefault().post(result);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(scan.isAnswered());
    }

    @Test
    public void chatAppActionsOpenTheBindScreenAndShare() {
        com.milavan.cntec.leader.module.weixin.WeiXinConfigManager.getInstance().initWxSdk(app);
        assertTrue(page.call(PLUGIN, "jumpToBindWechatPage", null).isSuccess());
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.milavan.cntec.leader.bussines.BindWeiXinActivity.class.getName(), bind.getComponent().getClassName());
        // jumpToBindWechatPage must start BindWeiXinActivity with hiddenBack set to false. The
        // extra is read with a default of true, so a missing extra fails the check.
        assertFalse(bind.getBooleanExtra("hiddenBack", true));
        assertTrue(page.call(PLUGIN, "openWechat", null).isSuccess());
        // openWechat and shareVideoToWechat are only checked for a successful answer.
        assertTrue(page.call(PLUGIN, "shareVideoToWechat",
                "{\"videoUrl\":\"https://v.example.org/1.mp4\",\"title\":\"t\",\"imageBase64\":\"x\"}").isSuccess());
    }
}
