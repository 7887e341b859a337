/*
 * Robolectric tests that drive the debug console reached through the "/go/test" route, the screens
 * its buttons and the debug icon open, the permission helper, the request-header editor, the
 * splash download and the not-leader screen. Each test asserts the intents that were started or
 * the state that was saved. setUp clears activities that ActivityInfoProvider still holds from
 * earlier tests in the JVM, initialises ARouter again for this test's application, and clears the
 * saved headers and the camera-permission record. tearDown puts back the release environment and
 * clears the headers again. Tests that use BackendStandIn start it and stop it in a finally block.
 */
package com.milavan.cntec.leader.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.application.Env;
import com.milavan.cntec.leader.application.init.CNLoginInitJob;
import com.milavan.cntec.leader.bussines.DeviceInfoActivity;
import com.milavan.cntec.leader.bussines.EntryActivity;
import com.milavan.cntec.leader.bussines.NoLeaderActivity;
import com.milavan.cntec.leader.bussines.TestActivity;
import com.milavan.cntec.leader.bussines.mock.MtopHeaderSettingActivity;
import com.milavan.cntec.leader.bussines.printer.PrinterScanActivity;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.bussines.privacy.PrivacyTypeEnum;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.module.shake.InitShakeTask;
import com.milavan.cntec.leader.module.splash.SplashManager;
import com.milavan.cntec.leader.module.weex.adapter.CNGLWeexPageActivity;
import com.milavan.cntec.leader.module.windvane.WebActivity;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import scancode.as.tool.ToolsCaptureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug console and the screens it and the login flow reach. */
@RunWith(RobolectricTestRunner.class)
public class CoreScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // start-time uploads of resumed screens (also late ones) go to a closed port on this machine
        System.setProperty("leader.trace.url", "http://127.0.0.1:1");
        // the screens of earlier tests in this JVM are gone
        for (Activity gone; (gone = ActivityInfoProvider.getInstance().topActivityOrNull()) != null; ) {
            ActivityInfoProvider.getInstance().onActivityDestroyed(gone);
        }
        // Debug mode is switched on before init so that this init runs with it.
        ARouter.openDebug();
        try {
            // destroy throws InitException when no init has happened yet, which the catch treats
            // as the first test.
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // first test in this JVM
        }
        ARouter.init(app);
        PreferenceManager.getInstance().getMtopHeaderPreferences().removeMtopHeader();
        // The saved boolean under this key records whether the camera permission was already
        // asked; clearing it lets the permission test start from "not asked yet".
        SharePreferenceUtil.saveBool("[android.permission.CAMERA]", false);
    }

    @After
    public void tearDown() {
        // changeEnv takes an index; putting back the release index undoes the environment the
        // console test saves, and the console test's first label check expects the release title.
        AppInfo.INSTANCE.changeEnv(Env.ReleaseEnv.INSTANCE.getIndex());
        PreferenceManager.getInstance().getMtopHeaderPreferences().removeMtopHeader();
    }

    /**
     * Idles first, so work that a click posted gets to start its activity. An intent started from
     * the given activity wins over one started from the application. Each call consumes the intent
     * it returns and gives null when there is none.
     */
    private Intent next(android.app.Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /**
     * Works only for an explicit intent; an intent without a component throws NullPointerException
     * here.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void debugConsoleOpensFromItsRouteAndItsButtonsReachTheirScreens() {
        // navigation() is called without a context, so the started intent is read from the
        // application's shadow.
        ARouter.getInstance().build("/go/test").navigation();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), target(open));
        TestActivity console = Robolectric.buildActivity(TestActivity.class, open).setup().get();
        assertEquals("当前环境:" + Env.ReleaseEnv.INSTANCE.getTitle(),
                ((TextView) console.findViewById(R.id.console_txt_env_check)).getText().toString());

        console.findViewById(R.id.console_button_web).performClick();
        Intent home = next(console);
        assertEquals(WebActivity.class.getName(), target(home));
        assertEquals(OrangeConfig.getOrangeConfigHomePage(), home.getStringExtra("url"));
        console.findViewById(R.id.mtop_add_header).performClick();
        assertEquals(MtopHeaderSettingActivity.class.getName(), target(next(console)));
        console.findViewById(R.id.printer).performClick();
        assertEquals(PrinterScanActivity.class.getName(), target(next(console)));
        console.findViewById(R.id.weex_test).performClick();
        assertEquals(CNGLWeexPageActivity.class.getName(), target(next(console)));
        console.findViewById(R.id.console_button_scan_code).performClick();
        // The scan button starts its screen for a result, so its intent is in the for-result
        // queue, which `next` does not read.
        assertEquals(ToolsCaptureActivity.class.getName(), target(shadowOf(console).getNextStartedActivityForResult().intent));

        // environment switch: the chosen environment is kept for the next start
        console.findViewById(R.id.console_button_change_env).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The environment's index is passed as both position and id to pick its row in the
        // dialog's list. The positive button then applies the choice, and idling lets posted work
        // finish before the check.
        dialog.getListView().performItemClick(null, Env.PreEnv.INSTANCE.getIndex(), Env.PreEnv.INSTANCE.getIndex());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Env.PreEnv.INSTANCE, AppInfo.INSTANCE.getEnv());
    }

    @Test
    public void debugEntryIconOpensTheConsole() {
        // The provider is registered before the activity is built, so it tracks that activity from
        // creation.
        app.registerActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
        DeviceInfoActivity top = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        new InitShakeTask().run();
        // Advances the main-looper clock three seconds, running everything InitShakeTask posted
        // with delays up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ShadowWindowManagerImpl windows = Shadow.extract(top.getWindowManager());
        View icon = null;
        // The icon is in a window added through the window manager, not in the activity's own view
        // tree, so every added window is searched and the first match is kept. If none has it,
        // icon stays null and the click fails the test.
        for (View window : windows.getViews()) {
            icon = icon != null ? icon : window.findViewById(R.id.test_icon);
        }
        icon.performClick();
        assertEquals(TestActivity.class.getName(), target(next(top)));
    }

    @Test
    public void permissionHelperExplainsAsksTheSystemAndExplainsADenial() {
        DeviceInfoActivity host = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // A one-element array lets the lambda store the callback's answer; null means no answer
        // has come yet.
        Boolean[] result = {null};
        PrivacyManager.getInstance().requestPermission(host, PrivacyTypeEnum.CAMERA, granted -> result[0] = granted, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The system permission request arrives as an activity started for a result, and its extra
        // lists the permission names asked.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals("[android.permission.CAMERA]", java.util.Arrays.toString(asked));

        // the system answers "denied"
        host.getFragmentManager().findFragmentByTag("RxPermissionsStandIn")
                .onRequestPermissionsResult(42, asked, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(Boolean.FALSE, result[0]);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message_textview);
        assertTrue(message.getText().toString().startsWith("您已拒绝摄像头权限"));

        // asked once: a later call answers the current state without a dialog
        result[0] = null;
        // The dialog count is taken before and after, proving the second, three-argument call
        // shows no dialog; it also answers synchronously, as the check right after it shows.
        int dialogs = ShadowDialog.getShownDialogs().size();
        PrivacyManager.getInstance().requestPermission(host, PrivacyTypeEnum.CAMERA, granted -> result[0] = granted);
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void headerSavedInTheEditorIsSentWithTheNextRequest() {
        MtopHeaderSettingActivity editor = Robolectric.buildActivity(MtopHeaderSettingActivity.class).setup().get();
        // Two clicks add two rows beside the row already shown, so three row views exist after
        // layout and rows 1 and 2 get filled in.
        editor.findViewById(R.id.btn_add).performClick();
        editor.findViewById(R.id.btn_add).performClick();
        RecyclerView rows = editor.findViewById(R.id.rv_mtop_header);
        // RecyclerView creates its row views only during layout, so measure and layout are run by
        // hand; measure(0, 0) passes UNSPECIFIED specs and layout uses a 1080x1920 frame.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        for (int i = 1; i <= 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_key)).setText("x-biz-test" + i);
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_value)).setText("core-4" + i);
        }
        // removing the template row rebinds the others; each keeps its own key and value
        rows.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        // A second layout after the removal lets the remaining rows rebind before save reads them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());
        Map<String, String> saved = new HashMap<>();
        saved.put("x-biz-test1", "core-41");
        saved.put("x-biz-test2", "core-42");
        // Only the two filled rows are saved, each with its own value, so the removed row added
        // nothing.
        assertEquals(saved, PreferenceManager.getInstance().getMtopHeaderPreferences().getMtopHeader());

        BackendStandIn.start();
        // reset empties the recorded calls, so once the await sees a call, the last one recorded
        // belongs to the request made below.
        BackendStandIn.reset();
        try {
            BackendStandIn.signIn("13800000001");
            SplashManager.requestSplashData();
            GatewayTestSupport.await(() -> !BackendStandIn.calls().isEmpty());
            List<BackendStandIn.Call> calls = BackendStandIn.calls();
            // The header saved in the editor appears on the request the gateway received.
            assertEquals("core-42", calls.get(calls.size() - 1).header("x-biz-test2"));
        } finally {
            BackendStandIn.stop();
        }
    }

    @Test
    public void splashAdvertOfALoggedInUserIsDownloadedAndCached() {
        // An empty saved splash means a non-null result can only come from this download.
        SharePreferenceUtil.saveString("SPLASH_DATA", "");
        BackendStandIn.start();
        BackendStandIn.reset();
        try {
            BackendStandIn.signIn("13800000001");
            SplashManager.requestSplashData();
            GatewayTestSupport.await(() -> SplashManager.getSplashData(app) != null);
            assertEquals("leader://go/web?url=https%3A%2F%2Fpage.example%2Fsplash-ad.html",
                    SplashManager.getSplashData(app).second.targetUrl);
        } finally {
            BackendStandIn.stop();
        }
    }

    @Test
    public void splashAnswerWithoutModelKeepsTheSavedSplash() {
        // This saved value must survive an answer that has no model.
        SharePreferenceUtil.saveString("SPLASH_DATA", "{\"content\":[]}");
        BackendStandIn.start();
        BackendStandIn.reset();
        try {
            BackendStandIn.signIn("13800000001");
            // The SPLASH answer is an empty JSON object, so the reply carries no model.
            BackendStandIn.register(com.milavan.stub.backend.GatewayApis.SPLASH, call -> new com.alibaba.fastjson.JSONObject());
            SplashManager.requestSplashData();
            GatewayTestSupport.await(() -> !BackendStandIn.calls().isEmpty());
            // After the call is recorded, a further 500 ms of wall-clock time, not looper time,
            // passes so the reply is handled before the saved value is compared.
            long answered = System.currentTimeMillis() + 500;
            GatewayTestSupport.await(() -> System.currentTimeMillis() > answered);
            assertEquals("{\"content\":[]}", SharePreferenceUtil.getString("SPLASH_DATA", null));
        } finally {
            BackendStandIn.stop();
        }
    }

    @Test
    public void notLeaderScreenBackLogsOutToTheEntryScreen() {
        // the login SDK is set up by its init job before any screen can log out
        new CNLoginInitJob().execute("com.milavan.cntec.leader");
        ActivityController<NoLeaderActivity> controller = Robolectric.buildActivity(NoLeaderActivity.class).setup();
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the not-leader screen finishes it and starts EntryActivity from the application.
        assertTrue(controller.get().isFinishing());
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), target(entry));
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag must be set on this intent.
        assertTrue((entry.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void notLeaderScreenDialsTheServicePhone() {
        NoLeaderActivity screen = Robolectric.buildActivity(NoLeaderActivity.class).setup().get();
        screen.findViewById(R.id.no_leader_ask_service_go).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, without placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + OrangeConfig.getOrangeConfig_CustomerServerPhone(), dial.getDataString());
    }

    @Test
    public void deviceInfoScreenShowsTheDevice() {
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        String text = ((TextView) screen.findViewById(R.id.device_info_content)).getText().toString();
        // The whole text is the assertion message, so a failure shows what the screen did contain.
        assertTrue(text, text.contains("model: " + android.os.Build.MODEL));
        assertTrue(text, text.contains("app version: " + AppInfo.INSTANCE.getAppVersion()));
    }
}
