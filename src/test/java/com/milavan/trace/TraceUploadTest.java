/*
 * Robolectric tests for timing uploads. Every request the trace code sends through OkhttpUtil's
 * client is recorded as a URL-decoded string and answered with an empty 200. The tests wait on the
 * upload executor before counting. initTrace runs after the client swap, in the PRE environment.
 */
package com.milavan.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TraceUploadTest {

    /**
     * Filled by the interceptor on the upload thread and read after drainUploads, whose Future.get
     * makes those writes visible to the test thread.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void interceptUploads() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(URLDecoder.decode(chain.request().url().toString(), "UTF-8"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(MediaType.get("text/plain"), "")).build();
        }).build();
        // Replaces the static client by reflection so that no upload leaves the machine.
        Field field = OkhttpUtil.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, client);
        Trace.initTrace(RuntimeEnvironment.getApplication(), "cn_cone_group_leader_android", Env.PRE, "test");
    }

    /**
     * Blocks until an empty task submitted to the upload executor has run; the tests rely on this
     * to see uploads queued before it.
     */
    private void drainUploads() throws Exception {
        UploadThread.getInstance().getExecutorService().submit(() -> { }).get();
    }

    @Test
    public void startupTimeIsUploadedOnce() throws Exception {
        StartupTimeUtil.getInstance().saveStartTime();
        // A short pause keeps the end time after the start time.
        Thread.sleep(5);
        StartupTimeUtil.getInstance().saveEndTimeAndUpload("WelcomeActivity", null);
        drainUploads();
        assertEquals(1, sent.size());
        String url = sent.get(0);
        assertTrue(url, url.contains("WelcomeActivity") && url.contains("18") && url.contains("PRE")
                && url.contains("cn_cone_group_leader_android"));
        // the start was used up: a second end sends nothing
        StartupTimeUtil.getInstance().saveEndTimeAndUpload("WelcomeActivity", null);
        drainUploads();
        assertEquals(1, sent.size());
    }

    @Test
    public void renderTimeIsUploadedWithItsPage() throws Exception {
        RenderTimeUtil.getInstance().saveStartTime();
        RenderTimeUtil.getInstance().saveWebKitInitFinishTime();
        Thread.sleep(5);
        // The render upload must carry the page URL and the windvane marker.
        RenderTimeUtil.getInstance().savePageRenderFinishTime("https://home.example/index.html", true, "Home", "ok", null);
        drainUploads();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("https://home.example/index.html") && sent.get(0).contains("windvane"));
    }
}
