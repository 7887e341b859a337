package com.milavan.cntec.leader.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccService;
import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.switchEmployee.ui.SwitchEmployeeActivity;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.init.CNLoginInitJob;
import com.milavan.cntec.leader.application.init.MtopInitJob;
import com.milavan.cntec.leader.bussines.EntryActivity;
import com.milavan.cntec.leader.bussines.ResultActivity;
import com.milavan.cntec.leader.bussines.WelcomeActivity;
import com.milavan.cntec.leader.module.cache.IUserRolePreferences;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.sharepreference.SharedPreUtils;
import com.milavan.cntec.leader.module.cnlogin.MilavanAccountSupport;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.module.windvane.WebActivity;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayApis;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.login4android.Login;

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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.intf.Mtop;

/** Login from the entry screen against the backend stand-in, session, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * events holds each LeaderEvent name posted while the test is registered. opened keeps the
     * activities in the order they were opened, for openNext to search. controllers lets tearDown
     * destroy each screen.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Activity> opened = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * EventBus calls this for each LeaderEvent posted on the default bus while the test is
     * registered; only the name is kept.
     */
    @Subscribe
    public void onLeaderEvent(LeaderEvent event) {
        events.add(event.eventName);
    }

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        // ARouter starts screens from the Application it was given; each test has its own.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // first use in this JVM
        }
        // The router must be initialised again after destroy; navigation before this line would
        // fail.
        ARouter.init(RuntimeEnvironment.getApplication());
        new CNLoginInitJob().execute(null);
        // Logging out first means a session from an earlier test cannot satisfy this test's
        // checks.
        CNGLLoginManager.getInstance().logout();
        GatewayTestSupport.await(() -> true);
        // Registration comes after the logout above, so a leader_logout posted before this point
        // is not counted in events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first keeps the teardown logout's events out of the list.
        EventBus.getDefault().unregister(this);
        // Every screen built through open is driven to destroy here; screens built elsewhere, like
        // the welcome screen, are destroyed by their own test.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        CNGLLoginManager.getInstance().logout();
        GatewayTestSupport.await(() -> true);
        BackendStandIn.stop();
    }

    /** Opens the next screen the app started (from the application or an opened activity). */
    private <T extends Activity> T openNext(Class<T> type) {
        // The application is checked first because the router starts screens from it. Otherwise
        // opened activities are searched newest first, and the loop stops at the first started
        // intent it finds. getNextStartedActivity removes the intent, so each start is opened only
        // once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = opened.size() - 1; next == null && i >= 0; i--) {
            next = shadowOf(opened.get(i)).getNextStartedActivity();
        }
        assertNotNull("no screen was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps the extras the app passed to the new screen.
        return open(Robolectric.buildActivity(type, next));
    }

    private <T extends Activity> T open(ActivityController<T> controller) {
        // The controller is recorded before setup, so tearDown still destroys a screen whose setup
        // threw.
        controllers.add(controller);
        T activity = controller.setup().get();
        opened.add(activity);
        return activity;
    }

    /** Entry screen: tick the agreement, open "more login types", tap the sheet's login button. */
    private UserLoginActivity openLoginScreenFromEntry() throws InterruptedException {
        // The login centre forwards at most one login success per second (CNGLLoginCenter).
        Thread.sleep(1100);
        EntryActivity entry = open(Robolectric.buildActivity(EntryActivity.class));
        ((CheckBox) entry.findViewById(R.id.checkBox)).setChecked(true);
        entry.findViewById(R.id.entry_more_login_type).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_fabu).performClick();
        return openNext(UserLoginActivity.class);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void smsLogin(UserLoginActivity login, String mobile, String code) {
        type(login, R.id.aliuser_login_mobile_et, mobile);
        login.findViewById(R.id.aliuser_login_send_smscode_btn).performClick();
        // The code field is filled only after the send-code request succeeds and shows its tip.
        GatewayTestSupport.await(() -> login.findViewById(R.id.aliuser_login_sms_success_tip).isShown());
        type(login, R.id.aliuser_login_sms_code_et, code);
        ((CheckBox) login.findViewById(R.id.aliuser_protocol_cb)).setChecked(true);
        login.findViewById(R.id.aliuser_login_login_btn).performClick();
    }

    private void chooseEmployee(SwitchEmployeeActivity screen, int position) {
        ListView list = screen.findViewById(com.milavan.cnloginsdk.R.id.cnloginsdk_switchcompany_list);
        // Waits until the list holds exactly two employees for this account; position then picks
        // one of them. The method returns once the chooser is finishing.
        GatewayTestSupport.await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(position);
        screen.findViewById(com.milavan.cnloginsdk.R.id.cnloginsdk_switchcompany_switchbtn).performClick();
        GatewayTestSupport.await(screen::isFinishing);
    }

    @Test
    public void smsLoginWithEmployeeChoiceEndsOnTheHomePage() throws InterruptedException {
        UserLoginActivity login = openLoginScreenFromEntry();
        smsLogin(login, "13800000001", "246810");
        GatewayTestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SwitchEmployeeActivity chooser = openNext(SwitchEmployeeActivity.class);
        // Position 1 is the employee that the assertion below expects, id 900002.
        chooseEmployee(chooser, 1);

        GatewayTestSupport.await(() -> events.contains("leader_login_success"));
        SessionInfo session = LoginInfoContainer.getSessionInfo();
        assertEquals(Long.valueOf(900002L), session.getEmployeeId());
        assertTrue(BackendStandIn.session(session.getSessionId()).isValid());
        assertEquals(session.getSessionId(), Mtop.instance("milavan", null).getSid());
        assertTrue(login.isFinishing());
        // The test expects LoginManager to report not logged in even though the session is stored.
        assertFalse(LoginManager.getInstance().isLogin());

        // The home page is started from the application, and its url must match the Orange
        // config's home page.
        GatewayTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(OrangeConfig.getOrangeConfigHomePage(), home.getStringExtra("url"));
    }

    @Test
    public void passwordLoginOfATaobaoBoundNonLeaderEndsOnTheNotLeaderPage() throws InterruptedException {
        // Bound to Taobao, gray switch off (as its last login left it): the leader query goes on the Taobao instance.
        new MtopInitJob().execute(null);
        // The switch is set before the login screen opens, so the flow reads it in its off state.
        MilavanAccountSupport.getInstance().setsAccountRebuildSwitchToNew(false);
        UserLoginActivity login = openLoginScreenFromEntry();
        login.findViewById(R.id.aliuser_login_switch_pwdlogin).performClick();
        type(login, R.id.aliuser_login_account_et, "buyer_li");
        type(login, R.id.aliuser_login_password_et, "Buyer#2024");
        login.findViewById(R.id.aliuser_login_login_btn).performClick();
        // Agreement not ticked: the protocol dialog asks first; agreeing ticks it and logs in.
        shadowOf(Looper.getMainLooper()).idle();
        // The first DialogFragment among the screen's fragments is taken as the protocol dialog;
        // get() throws if none was shown.
        DialogFragment protocol = (DialogFragment) login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        protocol.getDialog().findViewById(R.id.aliuser_operation_agree).performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.aliuser_protocol_cb)).isChecked());

        GatewayTestSupport.await(() -> events.contains("leader_login_success"));
        assertEquals(Long.valueOf(100002L), CnmSessionInfo.getCnAccountId());
        assertTrue(CNGLLoginManager.getInstance().isValidLogin());
        GatewayTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrangeConfig.getOrangeConfigNotLeader(), page.getStringExtra("url"));
    }

    @Test
    public void startWithCachedRolesRoutesAtOnceThenTheRefreshReroutesChangedRoles() throws Exception {
        // a leader whose roles an earlier start cached as a plain member's
        BackendStandIn.Session issued = BackendStandIn.signIn("13800000001");
        SessionInfo stored = new SessionInfo();
        stored.setSessionId(issued.sid);
        stored.setCnAccountId(issued.cnAccountId);
        LoginInfoContainer.saveSessionInfo(stored);
        IUserRolePreferences roles = PreferenceManager.getInstance().getUserPreferences();
        roles.saveUserRoleList(new HashSet<>(Collections.singletonList("member")));
        // the role refresh is answered only once the welcome screen is gone
        CountDownLatch gone = new CountDownLatch(1);
        // GatewayApis.leaderInfo is private and static, so it is made accessible and invoked with
        // a null receiver. The override registered below waits on the latch for up to 10 s, then
        // answers with that handler's normal result.
        Method leaderInfo = GatewayApis.class.getDeclaredMethod("leaderInfo", BackendStandIn.Call.class);
        leaderInfo.setAccessible(true);
        BackendStandIn.register(GatewayApis.LEADER_INFO, call -> {
            try {
                gone.await(10, TimeUnit.SECONDS);
                return leaderInfo.invoke(null, call);
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        // The privacy_protect flag is set for this test only and reset in finally.
        SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
        try {
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
            GatewayTestSupport.await(welcome.get()::isFinishing);
            // The welcome screen routes from the cached "member" role before the refresh answers,
            // so it starts the not-leader page itself.
            assertEquals(OrangeConfig.getOrangeConfigNotLeader(), shadowOf(welcome.get()).getNextStartedActivity().getStringExtra("url"));
            welcome.pause().stop().destroy();
            // The refresh is released only after the welcome screen is destroyed. The home page is
            // therefore started from the application, and the cached roles now hold groupLeader.
            gone.countDown();
            GatewayTestSupport.await(() -> roles.getUserRoleList().contains("groupLeader"));
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(OrangeConfig.getOrangeConfigHomePage(), home.getStringExtra("url"));
        } finally {
            // A second countDown is harmless; if an assertion failed, it keeps the handler from
            // blocking for its full 10 s.
            gone.countDown();
            SharedPreUtils.getInstance().saveStorage("privacy_protect", false);
        }
    }

    /** A stored session whose sid expired, as after a restart: refresh token + account id. */
    private SessionInfo storeExpiredSession() {
        BackendStandIn.Session issued = BackendStandIn.signIn("13800000001");
        BackendStandIn.expire(issued.sid);
        SessionInfo stored = new SessionInfo();
        stored.setSessionId(issued.sid);
        stored.setCnAccountId(issued.cnAccountId);
        stored.setRefreshToken(issued.refreshToken);
        stored.setExt(new java.util.HashMap<>(java.util.Collections.singletonMap("sessionIdExpired", 0L)));
        LoginInfoContainer.saveSessionInfo(stored);
        return stored;
    }

    private Boolean checkLogin() {
        // The one-element array lets the anonymous listener set the result, which stays null until
        // a callback runs. The method returns after the wait sees it set.
        final Boolean[] result = new Boolean[1];
        CNGLLoginManager.getInstance().isValidLogin(new CNGLonLoginListener() {
            @Override
            public void onLoginSuccess() {
                result[0] = true;
            }

            @Override
            public void onLoginFailed() {
                result[0] = false;
            }
        });
        GatewayTestSupport.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void autoLoginWithTheRefreshTokenRenewsTheSession() {
        SessionInfo stored = storeExpiredSession();
        assertTrue(checkLogin());
        GatewayTestSupport.await(() -> events.contains("leader_login_success"));
        SessionInfo renewed = LoginInfoContainer.getSessionInfo();
        assertTrue(renewed.checkSessionValid());
        // A renewal yields a new sid, which is also pushed to the Mtop instance.
        assertFalse(stored.getSessionId().equals(renewed.getSessionId()));
        assertEquals(renewed.getSessionId(), Mtop.instance("milavan", null).getSid());
    }

    @Test
    public void expiredRefreshTokenLogsOut() {
        SessionInfo stored = storeExpiredSession();
        BackendStandIn.state("refreshIssuedAt").put(stored.getRefreshToken(), 0L);
        assertFalse(checkLogin());
        GatewayTestSupport.await(() -> events.contains("leader_logout"));
        assertNull(LoginInfoContainer.getSessionInfo());
        assertNull(Mtop.instance("milavan", null).getSid());
    }

    @Test
    public void logoutClearsTheSessionAndLeaderDataAndReturnsToEntry() {
        // The login is renewed from the expired session first, so there is a valid session and
        // leader data for logout to clear.
        storeExpiredSession();
        assertTrue(checkLogin());
        final boolean[] queried = new boolean[1];
        // Either callback sets the flag; the assertion after the wait then requires that leader
        // data was cached.
        CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {
            @Override
            public void onSuccess(boolean isGroupLeader, LeaderUserInfo userInfo) {
                queried[0] = true;
            }

            @Override
            public void onError(String message) {
                queried[0] = true;
            }
        });
        GatewayTestSupport.await(() -> queried[0]);
        assertNotNull(CNGLLoginManager.getInstance().getLeaderUserInfo());
        // Earlier starts are cleared, so the next recorded start is the one that logout makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String sid = LoginInfoContainer.getSessionInfo().getSessionId();

        CNGLLoginManager.getInstance().logoutAndReset();
        GatewayTestSupport.await(() -> events.contains("leader_logout") && BackendStandIn.session(sid) == null);
        assertNull(LoginInfoContainer.getSessionInfo());
        assertNull(CNGLLoginManager.getInstance().getLeaderUserInfo());
        assertFalse(CNGLLoginManager.getInstance().isValidLogin());
        assertNull(Mtop.instance("milavan", null).getSid());
        assertEquals(EntryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backingOutOfTheEmployeeListEndsTheLogin() throws InterruptedException {
        UserLoginActivity login = openLoginScreenFromEntry();
        smsLogin(login, "13800000001", "246810");
        GatewayTestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SwitchEmployeeActivity chooser = openNext(SwitchEmployeeActivity.class);
        ViewGroup titleBar = chooser.findViewById(com.milavan.cnloginsdk.R.id.cnloginsdk_switchcompany_titleBar);
        // The title bar's first child acts as the back control. The chooser finishes at once, and
        // the login is undone everywhere: stored session, Mtop sid, Taobao token and LoginManager.
        titleBar.getChildAt(0).performClick();

        assertTrue(chooser.isFinishing());
        assertNull(LoginInfoContainer.getSessionInfo());
        assertNull(Mtop.instance("milavan", null).getSid());
        assertNull(Login.getLoginToken());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void ssoResultFromTheTaobaoAppLogsIn() {
        // The entry screen is opened first, so the SSO result comes back over it.
        open(Robolectric.buildActivity(EntryActivity.class));
        BackendStandIn.state("ssoTokens").put("sso-token-1", 100002L);
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("ssoToken", "sso-token-1");
        ResultActivity screen = open(Robolectric.buildActivity(ResultActivity.class, result));

        GatewayTestSupport.await(() -> LoginInfoContainer.getSessionInfo() != null);
        assertEquals(Long.valueOf(100002L), CnmSessionInfo.getCnAccountId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void taobaoAuthorisationFromTheEntryScreenLogsIn() {
        EntryActivity entry = open(Robolectric.buildActivity(EntryActivity.class));
        ((CheckBox) entry.findViewById(R.id.checkBox)).setChecked(true);
        entry.findViewById(R.id.entry_img_login_go).performClick();
        UccService ucc = AliMemberSDK.getService(UccService.class);
        List<UccService.PendingFlow> flows = ucc.getPendingFlows();
        // The last pending flow is the one the tap just started. It must ask for the H5-only path.
        UccService.PendingFlow flow = flows.get(flows.size() - 1);
        assertEquals("1", flow.params.get("h5Only"));

        // Taobao's page answers; the member server issued a one-time token for that account.
        BackendStandIn.state("oneTimeTokens").put("ott-taobao", 100002L);
        Map<String, Object> answer = new HashMap<>();
        answer.put("oneTimeToken", "ott-taobao");
        answer.put("cnAccountId", 100002L);
        // Delivering success with the one-time token and account id completes the login. The test
        // waits for the session to be saved.
        ucc.deliverSuccess(flow, answer);
        GatewayTestSupport.await(() -> LoginInfoContainer.getSessionInfo() != null);
        assertEquals(Long.valueOf(100002L), CnmSessionInfo.getCnAccountId());
    }
}
