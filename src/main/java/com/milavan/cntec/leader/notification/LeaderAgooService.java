/*
 * Receives Agoo push messages and, only while the app's main process is not in the foreground,
 * turns each into a system notification and rebroadcasts the raw body to AccsAgooActivity. The
 * title and text come from the JSON body, first as flat title/text fields and, failing that, from
 * a nested notify_data_model. Tapping or swiping the notification fires NotificationClickReceiver,
 * which reports the click or dismissal for that message ID through TaobaoRegister and, on click,
 * launches the app.
 */
package com.milavan.cntec.leader.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.milavan.cntec.leader.utils.StringUtils;
import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.agoo.TaobaoRegister;

import java.io.Serializable;
import java.util.List;

public class LeaderAgooService extends TaobaoBaseIntentService {

    /**
     * Group number that LeaderNotificationService compares against to decide whether a click or
     * dismissal is reported to Agoo.
     */
    public static final int GROUP_AGOO_NOTIFICATION = 100;

    private static final String TAG = "GroupLeader.LeaderAgooService";



    /**
     * In the foreground nothing is shown and no broadcast is sent, so the message has no visible
     * effect.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        String messageId = intent.getStringExtra("id");
        String message = intent.getStringExtra("body");

        if (isBackground(context)) {// 系统弹窗

            AgooContent content = JSON.parseObject(message, AgooContent.class);
            if (StringUtils.isEmpty(content.title) || StringUtils.isEmpty(content.text)) {
                // The same body is parsed again against the nested shape, e.g.
                // {"notify_data_model":{"alert_title":"A","alert_content":"B"}}, and when that
                // model is present its values overwrite both fields, even if only one was empty.
                NBColumbaNotifyData notifyData = JSON.parseObject(message, NBColumbaNotifyData.class);
                if (notifyData != null && notifyData.notify_data_model != null) {
                    content.title = notifyData.notify_data_model.alert_title;
                    content.text = notifyData.notify_data_model.alert_content;
                }
            }
            LeaderLog.i(TAG, "messageId" + messageId + "message" + message);

            // Seconds since the epoch, so two messages in the same second share an ID: the later
            // notify replaces the earlier notification, and FLAG_UPDATE_CURRENT swaps the earlier
            // PendingIntents' message ID for the new one.
            int notifyID = (int) (System.currentTimeMillis() / 1000);

            // 触发点击实际上是系统弹窗的pendingIntent
            Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
            clickIntent.setAction(NotificationClickReceiver.CLICKED_ACTION);
            clickIntent.putExtra(NotificationClickReceiver.MESSAGE_ID, messageId);
            // Request code notifyID gives each notification its own click PendingIntent, so each
            // keeps its own MESSAGE_ID.
            PendingIntent pendingClickInent = PendingIntent.getBroadcast(this, notifyID, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            Intent dismissIntent = new Intent(context, NotificationClickReceiver.class);
            dismissIntent.setAction(NotificationClickReceiver.DISMISS_ACTION);
            dismissIntent.putExtra(NotificationClickReceiver.MESSAGE_ID, messageId);
            // Shares notifyID with the click intent but carries a different action, so the two
            // PendingIntents stay distinct; FLAG_ONE_SHOT lets it fire only once.
            PendingIntent pendingDismissInent = PendingIntent.getBroadcast(this, notifyID, dismissIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // 发送广播，供 AccsAgooActivity 展示消息
            Intent mainIntent = new Intent();
            mainIntent.setAction(AccsAgooActivity.BROADCAST_ACTION_DISC);
            // Restricting the broadcast to this package keeps it inside the app, which the
            // not-exported receiver in AccsAgooActivity requires anyway.
            mainIntent.setPackage(context.getPackageName());
            mainIntent.putExtra("message", message);
            sendBroadcast(mainIntent);


            // From API 26 a notification needs a channel; "chat" is created by
            // NotificationUtils.registerChannel, which has to run before this point or the
            // notification is not shown.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 需要实现各种对应的渠道编号 id 与渠道配置名 channelName，这样才能实现渠道分类
                Notification.Builder builder = new Notification.Builder(this, "chat");
                // TODO: 图标对应上
                builder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText(content.text)
                        .setContentTitle(content.title)
                        .setContentIntent(pendingClickInent)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setDeleteIntent(pendingDismissInent);
                nm.notify(notifyID, builder.build());
            } else {

                // Below API 26 there is no channel, and this branch sets no vibrate default and
                // uses a platform chat icon instead of the launcher icon.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setSmallIcon(android.R.drawable.stat_notify_chat)
                        .setContentText(content.text)
                        .setContentTitle(content.title)
                        .setContentIntent(pendingClickInent)
                        .setDeleteIntent(pendingDismissInent);
                nm.notify(notifyID, mBuilder.build());
            }

        }

    }




    /**
     * Errors are only logged; no retry or state change follows.
     */
    @Override
    protected void onError(Context context, String errorId) {
        LeaderLog.i(TAG, "onErrorerrorId" + errorId);
    }
    
    @Override
    protected void onRegistered(Context context, String agooToken) {
    }

    @Override
    protected void onUnregistered(Context context, String agooToken) {
        return ;
    }

    /**
     * 判断 应用程序处于前台还是后台
     */
    public boolean isBackground(Context context) {
        // Background means this app's main process is not at foreground importance. A missing
        // process counts as background.
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Only a process named exactly as the package matches, so secondary processes
                    // with a suffix are skipped; any importance other than foreground, such as
                    // visible or service, counts as background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }


    /**
     * Reached by the explicit broadcasts from the PendingIntents built in onMessage, and tells a
     * click from a dismissal by the intent action.
     */
    public static class NotificationClickReceiver extends BroadcastReceiver {

        public static final String CLICKED_ACTION =
                "notification_clicked";
        public static final String DISMISS_ACTION =
                "notification_dismiss";
        public static final String MESSAGE_ID = "message_id";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String messageId = intent.getStringExtra(MESSAGE_ID);

            if (action.equals(CLICKED_ACTION)) {
                //用户点击触发，记录服务器消息点击
                LeaderLog.i(TAG, "clickedmsgid" + messageId);
                Context application = MainApplication.getInstance();
                TaobaoRegister.clickMessage(application, messageId, null);

                // 拉起App
                String packageName = "com.milavan.cntec.leader";
                // Launches whatever activity the package manager reports as the launch entry for
                // this fixed package name, after the click has been reported.
                Intent launchIntent = context.getPackageManager().
                        getLaunchIntentForPackage(packageName);
                context.startActivity(launchIntent);

            } else if (action.equals(DISMISS_ACTION)) {
                //用户关闭触发，记录服务器消息关闭事件
                LeaderLog.i(TAG, "dismissmsgid" + messageId);
                // Dismissal only reports the event; nothing is launched.
                TaobaoRegister.dismissMessage(MainApplication.getInstance(), messageId, null);
            }

        }
    }

    /**
     * Nested body shape used as a fallback when the flat title or text is empty; field names match
     * the JSON keys.
     */
    public static class NBColumbaNotifyData implements Serializable {
        public NBColumbaContent notify_data_model;

        public NBColumbaContent getNotify_data_model() {
            return notify_data_model;
        }

        public void setNotify_data_model(NBColumbaContent notify_data_model) {
            this.notify_data_model = notify_data_model;
        }

        public static class NBColumbaContent implements Serializable {
            private String alert_title;
            private String alert_content;

            public String getAlert_title() {
                return alert_title;
            }

            public void setAlert_title(String alert_title) {
                this.alert_title = alert_title;
            }

            public String getAlert_content() {
                return alert_content;
            }

            public void setAlert_content(String alert_content) {
                this.alert_content = alert_content;
            }
        }
    }

    /**
     * Flat body shape read first; the public fields title and text match the JSON keys.
     */
    public static class AgooContent implements Serializable {
        public String title;
        public String text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
