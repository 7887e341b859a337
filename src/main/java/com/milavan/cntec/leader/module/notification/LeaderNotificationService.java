/*
 * Started service through which NotificationCenter carries its show and cancel work into the
 * process that hosts this service. When called from the main process, NotificationCenter forwards
 * show, cancel and cancel-all requests here as intents, and onStartCommand passes each one back to
 * NotificationCenter.getInstance() in this process. Two more actions record a user's click or
 * dismissal with the push SDK; a click also sends the notification's stored PendingIntent.
 */
package com.milavan.cntec.leader.module.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.taobao.agoo.TaobaoRegister;

public class LeaderNotificationService extends Service {

    public static final String ACTION_SHOW_NOTIFICATION = "com.aligames.boilerplate.intent.action.SHOW_NOTIFICATION";
    public static final String ACTION_CANCEL_NOTIFICATION = "com.aligames.boilerplate.intent.action.CANCEL_NOTIFICATION";
    public static final String ACTION_CANCEL_ALL_NOTIFICATION = "com.aligames.boilerplate.intent.action.CANCEL_ALL_NOTIFICATION";

    public static final String ACTION_CLICK_NOTIFICATION_BY_USER = "com.aligames.boilerplate.intent.action.CLICK_NOTIFICATION_BY_USER";
    public static final String ACTION_CANCEL_NOTIFICATION_BY_USER = "com.aligames.boilerplate.intent.action.CANCEL_NOTIFICATION_BY_USER";

    public static final String KEY_GROUP = "group_id";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_PUSH_ID = "pushid";



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started with startService, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Int extras that are missing default to 0. For a cancel, an id of 0 makes
        // NotificationCenter cancel every tracked notification in the group.
        if (ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
            PendingNotification data = intent.getParcelableExtra("data");
            NotificationCenter.getInstance().pushNotification(data);
        } else if (ACTION_CANCEL_NOTIFICATION.equals(intent.getAction())) {
            int id = intent.getIntExtra("id", 0);
            int group = intent.getIntExtra("group", 0);
            NotificationCenter.getInstance().cancelNotification(group, id);
        } else if (ACTION_CANCEL_ALL_NOTIFICATION.equals(intent.getAction())) {
            NotificationCenter.getInstance().cancelAllNotifications();
        } else if (ACTION_CLICK_NOTIFICATION_BY_USER.equals(intent.getAction())) {
            int group = intent.getIntExtra("group", 0);
            int id = intent.getIntExtra("id", 0);
            String sourceId = intent.getStringExtra("sourceId");
            String pushId = intent.getStringExtra("pushid");
            PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");
            handleUserClickNotification(group, id, sourceId, pushId, pendingIntent);
        } else if (ACTION_CANCEL_NOTIFICATION_BY_USER.equals(intent.getAction())) {
            int group = intent.getIntExtra("group", 0);
            int id = intent.getIntExtra("id", 0);
            String sourceId = intent.getStringExtra("sourceId");
            String pushId = intent.getStringExtra("pushid");
            handleUserCancelNotification(group, id, sourceId, pushId);
        }
        // START_NOT_STICKY means that if the process is killed, the service is not restarted to
        // replay pending commands.
        return START_NOT_STICKY;

    }

    private void handleUserClickNotification(int group, int id, String sourceId, String pushId, PendingIntent pendingIntent) {
        //如果是推送处理为消息处理
        if (group == LeaderAgooService.GROUP_AGOO_NOTIFICATION && sourceId != null) {
            // Only notifications in the push group that carry a source id are reported, using that
            // source id as the push message id.
            TaobaoRegister.clickMessage(this, sourceId, null);
        }

        if (pendingIntent != null) {
            try {
                // Any failure to send, such as an intent that was already cancelled, is swallowed,
                // so the click has still been reported above.
                pendingIntent.send();
            } catch (Exception e) {
            }
        }

    }

    private void handleUserCancelNotification(int group, int id, String sourceId, String pushId) {
        // A dismissal is reported the same way as a click but sends no intent.
        if (group == LeaderAgooService.GROUP_AGOO_NOTIFICATION && sourceId != null) {
            TaobaoRegister.dismissMessage(this, sourceId, null);
        }
    }
}
