package com.milavan.cntec.leader.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.milavan.cntec.leader.application.init.AccsInitJob;
import com.milavan.cntec.leader.application.init.AgooInitJob;
import com.milavan.cntec.leader.application.init.LeaderAccsService;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.router.SchemeFilterActivity;
import com.milavan.cntec.leader.module.tts.TtsCacheHelper;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.accs.ACCSClient;
import com.taobao.agoo.TaobaoRegister;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        // Read marks from taps and dismissals land in the backend's "pushRead" state, so the
        // backend runs and holds a signed-in account before any push.
        BackendStandIn.start();
        BackendStandIn.signIn("13800000001");
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before every test; the pushes and the alias checks below rely on what it sets up.
        new AgooInitJob().execute("");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Waits for the next wall-clock second so two pushes in one test never share a notification
     * id. It then runs LeaderAgooService by hand with the intent the register started, because
     * Robolectric only records started services.
     */
    private void push(String id, String body) throws InterruptedException {
        // a notification's id is the wall-clock second it arrived in
        long second = System.currentTimeMillis() / 1000;
        // For example, a push at 12.3 s spins until 13.0 s, so the next push cannot also get id
        // 12.
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(20);
        }
        assertTrue(TaobaoRegister.receiveMessage(app, id, body));
        // Takes the oldest recorded service intent and removes it, so each push consumes the one
        // it triggered.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LeaderAgooService.class, started).create().startCommand(0, 1);
    }

    /**
     * Searches every posted notification for a matching EXTRA_TITLE and fails the test, naming the
     * title, if none matches. If several match, the first one listed is returned.
     */
    private Notification notificationTitled(String title) {
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /**
     * The tests expect the fourth dash-separated part of the message id as the key; for example,
     * "a-b-c-900001-e" yields the mark "900001".
     */
    private java.util.Set<String> readMarks() {
        return BackendStandIn.state("pushRead").keySet();
    }

    @Test
    public void eachPushedMessageShowsAndItsTapOpensItsOwnUrl() throws Exception {
        // A flat message with title, text, sound and forward_url; the sound text is what the test
        // later expects in the speech cache.
        push("a-b-c-900001-e", "{\"title\":\"新订单\",\"text\":\"您有一笔新订单\",\"sound\":\"您有新的订单\","
                + "\"forward_url\":\"leader://go/web?url=https%3A%2F%2Fh5.example%2Forder\"}");
        // The second shape nests alert_title, alert_content and forward_url under
        // notify_data_model; it too must produce a notification.
        push("a-b-c-900002-e", "{\"notify_data_model\":{\"alert_title\":\"公告\",\"alert_content\":\"今日团购开始\","
                + "\"forward_url\":\"leader://go/web?url=https%3A%2F%2Fh5.example%2Fnotice\"}}");

        Notification order = notificationTitled("新订单");
        Notification notice = notificationTitled("公告");
        assertEquals("chat", order.getChannelId());
        assertEquals("今日团购开始", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Sending the content intent acts as a tap. The read mark arrives asynchronously, so the
        // test waits for it before looking at the started activity.
        order.contentIntent.send();
        GatewayTestSupport.await(() -> readMarks().contains("900001"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The URL opens through SchemeFilterActivity with forward_url as its data, still
        // percent-encoded.
        assertEquals(SchemeFilterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("leader://go/web?url=https%3A%2F%2Fh5.example%2Forder", opened.getDataString());

        notice.contentIntent.send();
        GatewayTestSupport.await(() -> readMarks().contains("900002"));
        assertEquals("leader://go/web?url=https%3A%2F%2Fh5.example%2Fnotice", shadowOf(app).getNextStartedActivity().getDataString());

        // the spoken text went through the speech engine into the player's cache
        GatewayTestSupport.await(() -> TtsCacheHelper.getInstance().getTtsFile("您有新的订单") != null);
    }

    @Test
    public void withoutUrlTheTapOpensTheLauncherAndDismissingMarksRead() throws Exception {
        // Neither message has a forward_url; the first also carries the message_type "pay_sound".
        push("a-b-c-900003-e", "{\"title\":\"到账\",\"text\":\"收款100元\",\"message_type\":\"pay_sound\"}");
        push("a-b-c-900004-e", "{\"title\":\"提醒\",\"text\":\"请及时发货\"}");

        notificationTitled("到账").contentIntent.send();
        GatewayTestSupport.await(() -> readMarks().contains("900003"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Without a URL, the tap starts the package's launch activity.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opened.getComponent());

        // The delete intent is what dismissing sends; it records the read mark as well.
        notificationTitled("提醒").deleteIntent.send();
        GatewayTestSupport.await(() -> readMarks().contains("900004"));
    }

    @Test
    public void titleOnlyMessageIsStillShown() throws Exception {
        // A body with only a title still posts; notificationTitled throws if it does not.
        push("a-b-c-900005-e", "{\"title\":\"仅标题\"}");
        notificationTitled("仅标题");
    }

    @Test
    public void theAliasFollowsTheLoggedInAccount() {
        SessionInfo session = new SessionInfo();
        session.setSessionId("sid-1");
        session.setCnAccountId(100001L);
        LoginInfoContainer.saveSessionInfo(session);
        // After the session is saved, the login event sets the alias to the account id as decimal
        // text. Once the container is cleared, the user-info-change event resets it to null.
        EventBus.getDefault().post(new LeaderEvent("leader_login_success"));
        assertEquals("100001", TaobaoRegister.getAlias());

        LoginInfoContainer.clear();
        EventBus.getDefault().post(new LeaderEvent("leader_user_info_change"));
        assertEquals(null, TaobaoRegister.getAlias());
    }

    @Test
    public void channelDataReachesTheDataService() throws Exception {
        new AccsInitJob().execute("");
        // Data for this service id through the "default" client starts LeaderAccsService, which is
        // then driven by hand with the recorded intent.
        assertTrue(ACCSClient.getAccsClient("default").receiveData("milavan-cntec-tower-data-fusion-ngine-collector", "d1",
                "{\"command\":\"init\"}".getBytes("UTF-8")));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LeaderAccsService.class, started).create().get().onStartCommand(started, 0, 1);
        // the service takes the init command up on the main thread
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void notificationCenterShowsInTheChannelProcessAndHandsOverFromTheMainOne() {
        // One PendingIntent serves as both the content intent and the "查看" action, so the shown
        // notification can be compared against it.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, SchemeFilterActivity.class), PendingIntent.FLAG_IMMUTABLE);
        PendingNotification pending = new PendingNotification.Builder().setTitle("系统通知").setContent("版本更新")
                .setIntent(open).addAction("查看", open).build();
        // In the main process the center does not post the notification; it starts
        // LeaderNotificationService with ACTION_SHOW_NOTIFICATION instead.
        NotificationCenter.getInstance().pushNotification(pending);
        Intent handedOver = shadowOf(app).getNextStartedService();
        assertEquals(LeaderNotificationService.ACTION_SHOW_NOTIFICATION, handedOver.getAction());

        // the service runs in ":channel", where the center posts the notification itself
        ActivityManager.RunningAppProcessInfo channel = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":channel", android.os.Process.myPid(), null);
        // Making ":channel" with this pid the only running process puts the center in the channel
        // process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(channel));
        // Clearing the singleton makes the service get a new center built under the new process
        // list. It is cleared again at the end so later tests get a new instance.
        resetNotificationCenter();
        Robolectric.buildService(LeaderNotificationService.class, handedOver).create().startCommand(0, 1);
        Notification shown = notificationTitled("系统通知");
        assertEquals("chat", shown.getChannelId());
        assertEquals(open, shown.contentIntent);
        assertEquals("查看", shown.actions[0].title.toString());
        resetNotificationCenter();
    }

    /**
     * Sets the private static sInstance to null through reflection; a missing field fails the test
     * instead of leaving the old instance in place.
     */
    private static void resetNotificationCenter() {
        try {
            java.lang.reflect.Field field = NotificationCenter.class.getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
