/*
 * Robolectric tests that drive the shared module's share and save actions through the JS bridge
 * via WebPage. setUp installs the gallery, registers plugins, initialises the chat SDK and builds
 * the page. The tests then inspect the chooser intent, answer success and counts, and rows
 * inserted into the image table.
 */
package com.milavan.cntec.leader.module.windvane;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.Base64;

import com.milavan.cntec.leader.application.init.WindVaneInitJob;
import com.milavan.cntec.leader.module.weixin.WeiXinConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "WVLeaderSharedModule" plugin called through the JS entry as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebSharedModuleTest {

    private static final String PLUGIN = "WVLeaderSharedModule";

    private Application app;
    private Activity activity;
    private WebPage page;

    @Before
    public void setUp() {
        WebGallery.install();
        app = RuntimeEnvironment.getApplication();
        new WindVaneInitJob().execute(null);
        WeiXinConfigManager.getInstance().initWxSdk(app);
        page = new WebPage(app);
        activity = page.activity;
    }

    @Test
    public void shareActionsAnswerOnceForEachScene() {
        // A text share opens an ACTION_CHOOSER whose wrapped intent carries the content as
        // EXTRA_TEXT.
        assertTrue(page.call(PLUGIN, "showSharedMenu", "{\"type\":\"text\",\"content\":\"hi\"}").isSuccess());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("hi", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Without a scene the call fails and is answered exactly once, not once per failed step.
        WVJsBridge.PageCall noScene = page.call(PLUGIN, "shareWithScene", "{\"type\":\"text\",\"content\":\"hi\"}");
        assertFalse(noScene.isSuccess());
        assertEquals(1, noScene.answerCount());

        // After Java unescaping the params hold \" here, so the content value reaches the module
        // as a JSON string that itself holds a url and a title.
        String link = "{\\\"url\\\":\\\"https://example.org\\\",\\\"title\\\":\\\"t\\\"}";
        assertTrue(page.call(PLUGIN, "shareWithScene", "{\"type\":\"url\",\"scene\":\"timeline\",\"content\":\"" + link + "\"}").isSuccess());
        // A miniApp share to timeline must fail with a ret message that starts with the
        // session-only text.
        WVJsBridge.PageCall miniApp = page.call(PLUGIN, "shareWithScene",
                "{\"type\":\"miniApp\",\"scene\":\"timeline\",\"content\":\"{\\\"path\\\":\\\"p\\\"}\"}");
        assertFalse(miniApp.isSuccess());
        assertTrue(miniApp.get("ret"), miniApp.get("ret").startsWith("该分享只支持session"));
    }

    @Test
    public void saveImageStoresTheDataUriPicture() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // NO_WRAP keeps line breaks out of the Base64, since a raw line break would not be valid
        // inside the JSON string value.
        String image = "data:image/png;base64," + Base64.encodeToString(WebPage.png(), Base64.NO_WRAP);
        WVJsBridge.PageCall save = page.call(PLUGIN, "saveImage", "{\"image\":\"" + image + "\",\"fileName\":\"poster\"}");
        assertTrue(save.toString(), save.isSuccess());
        // One saved picture means exactly one insert into the external images table.
        assertEquals(1, WebGallery.rows(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }
}
