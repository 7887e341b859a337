/*
 * Command service that carries notification requests into the process it runs in: showing one,
 * cancelling one, cancelling all, and handling user clicks or deletions. NotificationCenter sends
 * the show and cancel commands when it is not in its daemon process, and onStartCommand dispatches
 * on the intent's action back into NotificationCenter or into the two handlers below. Clicks and
 * deletions in group GROUP_AGOO_NOTIFICATION are also reported to Agoo.
 */
package com.milavan.cntec.leader.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.taobao.agoo.TaobaoRegister;

/**
 * 通知中台
 */
public class LeaderNotificationService extends Service {

    public static final String ACTION_SHOW_NOTIFICATION = "com.aligames.boilerplate.intent.action.SHOW_NOTIFICATION";
    public static final String ACTION_CANCEL_NOTIFICATION = "com.aligames.boilerplate.intent.action.CANCEL_NOTIFICATION";
    public static final String ACTION_CANCEL_ALL_NOTIFICATION = "com.aligames.boilerplate.intent.action.CANCEL_ALL_NOTIFICATION";
    public static final String ACTION_CLICK_NOTIFICATION_BY_USER = "com.aligames.boilerplate.intent.action.CLICK_NOTIFICATION_BY_USER";
    public static final String ACTION_CANCEL_NOTIFICATION_BY_USER = "com.aligames.boilerplate.intent.action.CANCEL_NOTIFICATION_BY_USER";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_PUSH_ID = "pushid";
    public static final String KEY_GROUP = "group_id";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
            // 显示一个通知
            PendingNotification pendingNotification = intent.getParcelableExtra("data");
            NotificationCenter.getInstance().pushNotification(pendingNotification);

        } else if (ACTION_CANCEL_NOTIFICATION.equals(intent.getAction())) {
            // 移除一个通知
            int id = intent.getIntExtra("id", 0);
            // Missing extras default to 0, and an id of 0 makes NotificationCenter cancel every
            // tracked notification in the group rather than a single one.
            int group = intent.getIntExtra("group", 0);
            NotificationCenter.getInstance().cancelNotification(group, id);

        } else if (ACTION_CANCEL_ALL_NOTIFICATION.equals(intent.getAction())) {
            // 移除所有通知
            NotificationCenter.getInstance().cancelAllNotifications();

        } else if (ACTION_CLICK_NOTIFICATION_BY_USER.equals(intent.getAction())) {
            // 用户点击了通知
            int group = intent.getIntExtra("group", 0);
            int notifyId = intent.getIntExtra("id", 0);
            // The message ID travels under the literal key "sourceId", not KEY_MESSAGE_ID or
            // KEY_SOURCE_ID, so senders must use that key.
            String messageId = intent.getStringExtra("sourceId");
            String pushId = intent.getStringExtra(KEY_PUSH_ID);
            PendingIntent innerIntent = intent.getParcelableExtra("pendingIntent");
            handleUserClickNotification(group, notifyId, messageId, pushId, innerIntent);

        } else if (ACTION_CANCEL_NOTIFICATION_BY_USER.equals(intent.getAction())) {
            // 用户删除了通知
            int group = intent.getIntExtra("group", 0);
            int notifyId = intent.getIntExtra("id", 0);
            String messageId = intent.getStringExtra("sourceId");
            String pushId = intent.getStringExtra(KEY_PUSH_ID);
            handleUserCancelNotification(group, notifyId, messageId, pushId);

        }

        // Not sticky: if the process is killed, the system does not restart the service unless new
        // commands are pending.
        return Service.START_NOT_STICKY;
    }



    /**
     * Only group GROUP_AGOO_NOTIFICATION with a non-null message ID reports a click to Agoo; the
     * wrapped PendingIntent is then sent for every group.
     */
    private void handleUserClickNotification(int group, int id, String messageId, String pushId, PendingIntent pi) {
        if (group == LeaderAgooService.GROUP_AGOO_NOTIFICATION) {
            if (messageId != null) {
                TaobaoRegister.clickMessage(this, messageId, null);
            }
        }

        if (pi != null) {
            // 把内联的 Intent 取出来执行
            try {
                // Send failures, such as a cancelled PendingIntent, are swallowed so the command
                // still completes.
                pi.send();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Deletion only reports to Agoo, and only for the Agoo group with a message ID; other groups
     * do nothing here.
     */
    private void handleUserCancelNotification(int group, int id, String messageId, String pushId) {
        if (group == LeaderAgooService.GROUP_AGOO_NOTIFICATION) {
            if (messageId != null) {
                TaobaoRegister.dismissMessage(this, messageId, null);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

}
