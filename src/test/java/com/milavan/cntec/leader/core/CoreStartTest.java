/*
 * Robolectric tests of the start path: the welcome screen's consent dialogs, the init jobs that
 * agreeing runs, routing by login status, deep links through SchemeFilterActivity and
 * RouterActivity, copying remote config, network events and the splash picture. setUp resets the
 * static and saved state these tests share in one JVM: the consent flag, the saved and cached
 * splash, the cold-launch flag, tracked activities, scheduler records and ARouter. tearDown
 * unregisters the XoneManager singleton from EventBus, clears it and clears consent again.
 * `nextStarted` idles the main looper and returns the next intent started from the application or,
 * failing that, from the activity the provider reports on top.
 */
package com.milavan.cntec.leader.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.initscheduler.InitScheduler;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.init.FrescoInitJob;
import com.milavan.cntec.leader.application.init.OrangeInitJob;
import com.milavan.cntec.leader.bussines.EntryActivity;
import com.milavan.cntec.leader.bussines.WelcomeActivity;
import com.milavan.cntec.leader.bussines.printer.PrinterScanActivity;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.eventbus.NetworkChangeEvent;
import com.milavan.cntec.leader.module.login.LoginStatusTypeEnum;
import com.milavan.cntec.leader.module.login.MainRouterManager;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.module.router.RouterActivity;
import com.milavan.cntec.leader.module.router.SchemeFilterActivity;
import com.milavan.cntec.leader.module.sharepreference.SharedPreUtils;
import com.milavan.cntec.leader.module.splash.SplashManager;
import com.milavan.cntec.leader.module.splash.model.RenderData;
import com.milavan.cntec.leader.module.weex.adapter.CNGLWeexPageActivity;
import com.milavan.cntec.leader.module.xone.XoneManager;
import com.milavan.cntec.leader.module.windvane.WebActivity;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.stub.backend.GatewayTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Program start: welcome, splash, privacy consent, the init flows, entry screen, start routing. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // start-time uploads of resumed screens (also late ones) go to a closed port on this machine
        System.setProperty("leader.trace.url", "http://127.0.0.1:1");
        // Fresco's SoLoader needs a native library directory, which Robolectric leaves unset.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getAbsolutePath();
        // Consent is stored as false, so every test starts as a first launch unless it stores true
        // itself.
        SharedPreUtils.getInstance().saveStorage("privacy_protect", false);
        SharePreferenceUtil.saveString("SPLASH_DATA", "");
        // SharedPreferences holds only the saved text; nulling the cached splashContentData too
        // makes the next getSplashData read whatever text the test saves.
        setStatic(SplashManager.class, "splashContentData", null);
        // A static flag that an earlier test in the JVM may have changed.
        MainApplication.isColdLaunch = true;
        // the screens of earlier tests in this JVM are gone
        for (Activity gone; (gone = ActivityInfoProvider.getInstance().topActivityOrNull()) != null; ) {
            ActivityInfoProvider.getInstance().onActivityDestroyed(gone);
        }
        // Clears the executed and failed job records, so getExecutedJobs lists only the jobs this
        // test ran.
        InitScheduler.reset();
        resetRouter();
    }

    @After
    public void tearDown() throws Exception {
        // the device registration WengerInitJob started (it re-registers on every user change)
        // leaves with this test, as in the wenger tests
        Field xone = XoneManager.class.getDeclaredField("instance");
        xone.setAccessible(true);
        // Unregisters only an instance that exists and is registered; the field is then nulled, so
        // the next test finds no instance.
        if (xone.get(null) != null && EventBus.getDefault().isRegistered(xone.get(null))) {
            EventBus.getDefault().unregister(xone.get(null));
        }
        xone.set(null, null);
        SharedPreUtils.getInstance().saveStorage("privacy_protect", false);
    }

    /** ARouter keeps the first test's application in a static; a new one must init again. */
    private void resetRouter() {
        ARouter.openDebug();
        try {
            // destroy throws InitException when ARouter was never initialised, which the catch
            // treats as the first test.
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // first test in this JVM
        }
        ARouter.init(app);
    }

    /**
     * Sets a static field by reflection, private ones included; null clears it. An unknown name
     * throws NoSuchFieldException and fails the test.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private Dialog launchWelcome() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is already dismissed counts as none, as does no dialog at all, so
        // null means the welcome screen asked nothing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        // The id must name a TextView inside the dialog, otherwise this throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The next screen the app opened: routes start from the top activity the app tracks (which may
     * be one of an earlier test in this JVM) or from the application.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity top = ActivityInfoProvider.getInstance().topActivityOrNull();
        // The application's intent comes first; the top activity is asked only when there is none
        // and some top exists. Each call consumes one intent, so repeated calls walk through
        // everything started, and null means nothing is left.
        return intent != null || top == null ? intent : shadowOf(top).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsPrivacyDialog() {
        Dialog dialog = launchWelcome();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.agree), text(dialog, R.id.privacy_protect_positive));
        assertEquals(app.getString(R.string.disagree), text(dialog, R.id.privacy_protect_negative));
        // No job runs before consent is given.
        assertTrue(InitScheduler.getExecutedJobs().isEmpty());
    }

    @Test
    public void agreeingStoresConsentRunsTheFourFlowsInOrderAndOpensEntry() {
        Dialog dialog = launchWelcome();
        dialog.findViewById(R.id.privacy_protect_positive).performClick();

        assertTrue(SharedPreUtils.hasPrivacyAgreed());
        assertFalse(dialog.isShowing());
        // idleFor moves the main-looper clock six seconds and runs every task due within that
        // time. The list below must then match exactly, in execution order, group after group.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(
                "APP_ZERO_JOB/AppKeyJob", "APP_ZERO_JOB/BusinessInitJob", "APP_ZERO_JOB/MtopInitJob",
                "APP_ZERO_JOB/SecurityInitJob", "APP_ZERO_JOB/PreferencesInitJob",
                "APP_FIRST_JOB/CNLoginInitJob", "APP_FIRST_JOB/AccsInitJob", "APP_FIRST_JOB/AgooInitJob",
                "APP_FIRST_JOB/WindVaneInitJob", "APP_FIRST_JOB/CNWVLocationJob",
                "APP_THIRD_JOB/UTInitJob", "APP_THIRD_JOB/FrescoInitJob", "APP_THIRD_JOB/OrangeInitJob",
                "APP_THIRD_JOB/ApmInitJob", "APP_THIRD_JOB/TriverInitJob", "APP_THIRD_JOB/WeexInitJob",
                "APP_THIRD_JOB/RouterInitJob",
                "APP_FIVE_JOB/TLogInitJob", "APP_FIVE_JOB/PhenixImageInitJob", "APP_FIVE_JOB/DownloaderInitJob",
                "APP_FIVE_JOB/TtsPlayerInitJob", "APP_FIVE_JOB/WengerInitJob", "APP_FIVE_JOB/UploaderInitJob",
                "APP_FIVE_JOB/FloatWindowInitJob", "APP_FIVE_JOB/SplashInitJob"), InitScheduler.getExecutedJobs());
        // the start-path jobs of this area set up their SDKs without failing
        Map<String, Throwable> failed = InitScheduler.getFailedJobs();
        // Only these jobs must succeed; the other executed jobs may fail without failing the test.
        for (String job : Arrays.asList("APP_ZERO_JOB/AppKeyJob", "APP_ZERO_JOB/SecurityInitJob",
                "APP_ZERO_JOB/PreferencesInitJob", "APP_THIRD_JOB/UTInitJob", "APP_THIRD_JOB/FrescoInitJob",
                "APP_THIRD_JOB/OrangeInitJob", "APP_THIRD_JOB/ApmInitJob", "APP_THIRD_JOB/RouterInitJob",
                "APP_FIVE_JOB/TLogInitJob", "APP_FIVE_JOB/PhenixImageInitJob", "APP_FIVE_JOB/DownloaderInitJob",
                "APP_FIVE_JOB/UploaderInitJob", "APP_FIVE_JOB/FloatWindowInitJob", "APP_FIVE_JOB/SplashInitJob")) {
            assertFalse(job + ": " + failed.get(job), failed.containsKey(job));
        }
        // nobody is logged in: the entry screen; its agreement text and its login sheet link both titles
        Intent next = nextStarted();
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, next).setup().get();
        // links counts the clickable spans; two means both agreement titles in the text are links.
        assertEquals(2, links(entry.findViewById(R.id.login_privacy_text)));
        entry.findViewById(R.id.entry_more_login_type).performClick();
        assertEquals(2, links(ShadowDialog.getLatestDialog().findViewById(R.id.inner_privacy_text)));
    }

    private static int links(TextView text) {
        // Wrapping the text in a SpannableString gives a span list even when getText returns plain
        // text, in which case the count is 0; spans are searched over the whole length.
        return new SpannableString(text.getText()).getSpans(0, text.length(), ClickableSpan.class).length;
    }

    /** Receives what the network receiver posts. */
    public static class NetworkEvents {
        /**
         * Events in the order they were posted; the test reads index 0 and 1.
         */
        public final List<NetworkChangeEvent> events = new ArrayList<>();

        /**
         * EventBus finds the handler by this annotation and needs it to be public.
         */
        @Subscribe
        public void onNetworkChange(NetworkChangeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void networkChangesArePostedOnTheEventBus() {
        ((MainApplication) app).registerNetworkReceiver();
        NetworkEvents subscriber = new NetworkEvents();
        EventBus.getDefault().register(subscriber);
        try {
            // The first broadcast goes out with Robolectric's default active network and must
            // report connected. The second goes out after the active network is set to null and
            // must report not connected.
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, subscriber.events.size());
            assertTrue(subscriber.events.get(0).isConnect);
            assertFalse(subscriber.events.get(1).isConnect);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this subscriber on
            // the default bus that later tests share.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void refusingTwiceEndsTheApp() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_protect_negative).performClick();
        // The first refusal brings up a second dialog with different button texts.
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.see_protocol), text(second, R.id.privacy_protect_positive));
        assertEquals(app.getString(R.string.still_disagree), text(second, R.id.privacy_protect_negative));

        second.findViewById(R.id.privacy_protect_negative).performClick();
        // A second refusal finishes the welcome screen without storing consent or running any job.
        assertTrue(controller.get().isFinishing());
        assertFalse(SharedPreUtils.hasPrivacyAgreed());
        assertTrue(InitScheduler.getExecutedJobs().isEmpty());
    }

    @Test
    public void laterLaunchWithConsentSkipsTheDialog() {
        SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
        // With consent already stored, launchWelcome finds no showing dialog.
        assertNull(launchWelcome());
    }

    @Test
    public void startRoutingByUserStatus() {
        MainRouterManager.routerWithUserStatus(LoginStatusTypeEnum.INVALID_LOGIN);
        assertEquals(EntryActivity.class.getName(), nextStarted().getComponent().getClassName());

        MainRouterManager.routerWithUserStatus(LoginStatusTypeEnum.GROUP_LEADER);
        Intent home = nextStarted();
        assertEquals(WebActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(OrangeConfig.getOrangeConfigHomePage(), home.getStringExtra("url"));
        // The default passed here is true, so the assertion holds only when the extra is present
        // and false.
        assertFalse(home.getBooleanExtra("showBack", true));

        MainRouterManager.routerWithUserStatus(LoginStatusTypeEnum.NO_GROUP_LEADER);
        // A user who is not a group leader gets the not-leader page address as the url extra.
        assertEquals(OrangeConfig.getOrangeConfigNotLeader(), nextStarted().getStringExtra("url"));
    }

    @Test
    public void routePretreatmentSendsUrlsToWeexOrWeb() {
        // Through route pretreatment, this script address goes to the Weex page and the html page
        // below goes to WebActivity; both keep their url extra unchanged.
        ARouter.getInstance().build(Uri.parse("https://cdn.example/page/scanTest.vue.js")).navigation();
        Intent weex = nextStarted();
        assertEquals(CNGLWeexPageActivity.class.getName(), weex.getComponent().getClassName());
        assertEquals("https://cdn.example/page/scanTest.vue.js", weex.getStringExtra("url"));

        ARouter.getInstance().build(Uri.parse("https://page.example/a/index.html")).navigation();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://page.example/a/index.html", web.getStringExtra("url"));
    }

    @Test
    public void remoteConfigIsCopiedIntoPreferencesWhenItsVersionChanges() {
        // The job runs directly, outside InitScheduler; afterwards the preferences hold the values
        // checked next.
        new OrangeInitJob().execute("com.milavan.cntec.leader");
        assertEquals("false", SharePreferenceUtil.getString("splash_close_140", null));
        assertEquals(Boolean.FALSE, PreferenceManager.getInstance().getNeedInterceptWithMaterialSharePreferences()
                .getNeedInterceptWithMaterialShare());

        Map<String, String> keyboard = new HashMap<>();
        keyboard.put("configVersion", "2");
        keyboard.put("need_intercept_with_material_share", "1");
        // keyboard_config carries a configVersion, so its "1" reaches the preference as
        // Boolean.TRUE.
        com.taobao.orange.OrangeConfig.getInstance().updateConfig("keyboard_config", keyboard);
        assertEquals(Boolean.TRUE, PreferenceManager.getInstance().getNeedInterceptWithMaterialSharePreferences()
                .getNeedInterceptWithMaterialShare());

        // a config without a version changes nothing
        Map<String, String> basic = new HashMap<>();
        basic.put("splash_close_140", "true");
        // basic_config has no configVersion, so the saved "false" stays.
        com.taobao.orange.OrangeConfig.getInstance().updateConfig("basic_config", basic);
        assertEquals("false", SharePreferenceUtil.getString("splash_close_140", null));
    }

    @Test
    public void deepLinkGoesThroughWelcomeToItsRoute() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("leader://go/printer"));
        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        // SchemeFilterActivity hands the link on to WelcomeActivity with the same data URI.
        Intent welcome = shadowOf(filter).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("leader://go/printer", welcome.getDataString());

        // with consent and nobody logged in: the entry screen, and a second later the linked page
        SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
        Robolectric.buildActivity(WelcomeActivity.class, welcome).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<String> opened = new ArrayList<>();
        // Every started intent is drained, one per nextStarted call, and contains is used because
        // the order of the two screens is not asserted.
        for (Intent next; (next = nextStarted()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(EntryActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(PrinterScanActivity.class.getName()));
    }

    @Test
    public void opaqueDeepLinkStillOpensTheEntryScreen() {
        SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
        // An opaque URI has no "//", so it has no authority and no path; the start must still
        // reach EntryActivity.
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("leader:go/web"))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(EntryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deepLinkCanReplaceTheHomePage() {
        String home = OrangeConfig.getOrangeConfigHomePage();
        Intent elsewhere = new Intent(Intent.ACTION_VIEW,
                Uri.parse("leader://go/web?replaceHome=1&url=https%3A%2F%2Fpage.other.org%2Fhome"));
        // This first link leaves the home page as it was and forwards its own data unchanged.
        SchemeFilterActivity other = Robolectric.buildActivity(SchemeFilterActivity.class, elsewhere).setup().get();
        assertEquals(home, OrangeConfig.getOrangeConfigHomePage());
        assertEquals(elsewhere.getDataString(), shadowOf(other).getNextStartedActivity().getDataString());

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("leader://go/web?replaceHome=1&url=https%3A%2F%2Fpage.shop.example%2Fnew-home"));
        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        try {
            assertEquals("https://page.shop.example/new-home", OrangeConfig.getOrangeConfigHomePage());
            // The second link replaces the home page with its decoded url and forwards only the
            // bare scheme.
            assertEquals("leader://", shadowOf(filter).getNextStartedActivity().getDataString());
        } finally {
            // The replaced home address is cleared in finally, so later tests see the configured
            // home page again.
            OrangeConfig.forceReplaceHomeUrl(null);
        }
    }

    @Test
    public void pathRouterOpensTheWebPageWithTheQueryAsExtras() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("leaderrouter://app/web?url=https%3A%2F%2Fpage.example%2Fa&showBack=true"));
        // The query becomes extras: url arrives decoded, and showBack's "true" reads as a boolean;
        // the router then finishes itself.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        Intent web = shadowOf(router).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://page.example/a", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("showBack", false));
        assertTrue(router.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashNeedsAnEffectiveEntryWithItsImageFile() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // Start and end lie one hour (3,600,000 ms) before and after now, in the device's default
        // time zone, so the entry is in effect while the test runs.
        String past = format.format(new Date(now - 3600_000));
        String future = format.format(new Date(now + 3600_000));
        String url = "https://cdn.example/splash.png";
        SharePreferenceUtil.saveString("SPLASH_DATA", "{\"content\":[{\"imgUrl\":\"" + url + "\",\"startTime\":\"" + past
                + "\",\"endTime\":\"" + future + "\",\"priority\":\"1\",\"targetUrl\":\"https://page.example/ad\",\"splashTime\":\"3\"}]}");
        // the image has not been downloaded yet
        assertNull(SplashManager.getSplashData(app));

        // The image is expected under the external files dir, in CNGL_SPLASH, named by
        // SplashManager.md5 of its url.
        File image = new File(app.getExternalFilesDir(null), "CNGL_SPLASH/" + SplashManager.md5(url));
        image.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/data/files/splash/splash.png"), image.toPath());
        Pair<String, RenderData> splash = SplashManager.getSplashData(app);
        // first is the image file's path and second is the parsed entry.
        assertEquals(image.getAbsolutePath(), splash.first);
        assertEquals("https://page.example/ad", splash.second.targetUrl);

        // a start with consent shows the picture, counts down and moves on
        SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
        // Fresco is set up directly so the welcome screen can load the picture.
        new FrescoInitJob().execute("com.milavan.cntec.leader");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        GatewayTestSupport.await(() -> welcome.findViewById(R.id.splash_skip).getVisibility() == View.VISIBLE);
        // After the skip button shows, four seconds of looper time let the countdown finish and
        // the next screen start.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(EntryActivity.class.getName(), nextStarted().getComponent().getClassName());

        // an entry whose time is over is not shown; no content at all is no splash
        setStatic(SplashManager.class, "splashContentData", null);
        SharePreferenceUtil.saveString("SPLASH_DATA", "{\"content\":[{\"imgUrl\":\"" + url + "\",\"startTime\":\"" + past
                + "\",\"endTime\":\"" + past + "\",\"priority\":\"1\"}]}");
        assertNull(SplashManager.getSplashData(app));
        setStatic(SplashManager.class, "splashContentData", null);
        // A JSON object without content also gives null.
        SharePreferenceUtil.saveString("SPLASH_DATA", "{}");
        assertNull(SplashManager.getSplashData(app));
    }
}
