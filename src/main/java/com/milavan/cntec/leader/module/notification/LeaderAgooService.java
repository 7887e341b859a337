/*
 * Receives push messages from the push SDK, turns each JSON body into a system notification, and
 * handles taps and swipes on those notifications. onMessage parses the body into AgooContent,
 * falling back to the nested NBColumbaNotifyData shape when title or text is missing. It then
 * plays a payment tone or spoken text, echoes the raw body to AccsAgooActivity by broadcast, and
 * posts the notification. The click and delete intents of that notification both target
 * NotificationClickReceiver. The receiver first reports the message as read to the server, then
 * either reports a click to the push SDK and opens the app, or reports a dismissal.
 */
package com.milavan.cntec.leader.module.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.arouter.utils.MapUtils;
import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.notification.service.MtopMilavanCntecShopkeeperPushMarkRecordAsReadRequest;
import com.milavan.cntec.leader.module.router.SchemeFilterActivity;
import com.milavan.cntec.leader.module.tts.TtsPlayer;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.ToneUtil;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LeaderAgooService extends TaobaoBaseIntentService {

    /**
     * LeaderNotificationService checks for this group number to decide whether a click or cancel
     * is reported to the push SDK under the notification's source id.
     */
    public static final int GROUP_AGOO_NOTIFICATION = 100;
    private static final String TAG = "GroupLeader.LeaderAgooService";


    @Override
    protected void onMessage(Context context, Intent intent) {
        String messageId = intent.getStringExtra("id");
        // messageId 以 "-" 分隔，第四段为 amsMessageId
        String amsMessageId = "";
        String[] idSplits = messageId.split("-");
        // For example "1-2-3-44-5" splits into five parts and amsMessageId becomes "44". With
        // fewer than four parts it stays empty, and NotificationClickReceiver then sends no read
        // receipt to the server.
        if (idSplits.length >= 4) {
            amsMessageId = idSplits[3];
        }
        String message = intent.getStringExtra("body");
        // The body is first read in its flat shape; title and text are public fields, so they are
        // checked directly below.
        AgooContent agooContent = JSON.parseObject(message, AgooContent.class);
        //如果是新数据模型则按照新数据解析
        if (StringUtils.isEmpty(agooContent.title) || StringUtils.isEmpty(agooContent.text)) {
            // The same body is parsed a second time as a wrapper. Only when its notify_data_model
            // object is present are the five fields replaced, alert_title and alert_content
            // standing in for title and text. A fallback that finds no model leaves the flat
            // values as they were.
            NBColumbaNotifyData data = JSON.parseObject(message, NBColumbaNotifyData.class);
            if (data.notify_data_model != null) {
                agooContent.title = data.notify_data_model.alert_title;
                agooContent.text = data.notify_data_model.alert_content;
                agooContent.sound = data.notify_data_model.sound;
                agooContent.forward_url = data.notify_data_model.forward_url;
                agooContent.message_type = data.notify_data_model.message_type;
            }
        }
        LeaderLog.i(TAG, "messageId" + messageId + "message" + message);
        // A missing url becomes an empty string, which NotificationClickReceiver treats as a
        // request to open the app's launch screen instead of a link.
        String url = agooContent.forward_url;
        if (StringUtils.isEmpty(url)) {
            url = "";
        }

        // Both intents carry the full push id for the SDK calls and amsMessageId for the server
        // read receipt.
        PendingIntent clickPendingIntent = getPendingIntentClick(context, messageId, amsMessageId, url);
        PendingIntent dismissPendingIntent = getPendingIntentDismiss(context, messageId, amsMessageId, url);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in whole seconds, cut to an int. Two messages that arrive
        // within the same second get the same id, so the later one replaces the earlier one in the
        // shade. These ids do not go through NotificationCenter, so its group cancels never touch
        // them.
        int id = (int) (System.currentTimeMillis() / 1000);
        Intent messageBroadcast = new Intent();
        messageBroadcast.setAction(AccsAgooActivity.BROADCAST_ACTION_DISC);
        messageBroadcast.putExtra("message", message);
        // Limiting the broadcast to this package lets it reach the not-exported receiver in
        // AccsAgooActivity and no other app.
        messageBroadcast.setPackage(getPackageName());
        // Sounds come before the broadcast and the notification. A "pay_sound" type plays the
        // tone, and any non-empty sound text is spoken; each is skipped when its field is empty.
        dealWithMessageType(agooContent.message_type);
        String tts = agooContent.sound;
        if (StringUtils.isNotEmpty(tts)) {
            TtsPlayer.getInstance(MainApplication.getInstance()).play(tts);
        }
        sendBroadcast(messageBroadcast);

        // From API 26 a notification must name a channel, and "chat" is the same channel id that
        // NotificationCenter uses. The older branch uses the platform's chat icon and sets no
        // vibration default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this, "chat");
            builder.setSmallIcon(R.mipmap.ic_launcher).setContentText(agooContent.text).setContentTitle(agooContent.title)
                    .setContentIntent(clickPendingIntent).setDefaults(Notification.DEFAULT_VIBRATE).setDeleteIntent(dismissPendingIntent);
            notificationManager.notify(id, builder.build());
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentText(agooContent.text).setContentTitle(agooContent.title)
                    .setContentIntent(clickPendingIntent).setDeleteIntent(dismissPendingIntent);
            notificationManager.notify(id, notificationBuilder.build());
        }
    }


    /**
     * Each message's intents use a request code of its own, so every notification keeps its own
     * target. Their different actions keep click and dismiss apart.
     */
    private PendingIntent getPendingIntentClick(Context context, String messageId, String amsMessageId, String url) {
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction(NotificationClickReceiver.CLICKED_ACTION);
        intent.putExtra(NotificationClickReceiver.MESSAGE_ID, messageId);
        intent.putExtra(NotificationClickReceiver.TARGET_URL, url);
        intent.putExtra(NotificationClickReceiver.MILAVAN_MESSAGE_ID, amsMessageId);
        // FLAG_UPDATE_CURRENT means that, if a click intent with the same request code and action
        // already exists, its extras are replaced with this message's extras rather than kept.
        return PendingIntent.getBroadcast(this, messageId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Built like the click intent, but with FLAG_ONE_SHOT in place of FLAG_UPDATE_CURRENT, so the
     * dismiss broadcast can be sent only once. FLAG_IMMUTABLE keeps the extras of both intents
     * fixed once they are handed to the notification.
     */
    private PendingIntent getPendingIntentDismiss(Context context, String messageId, String amsMessageId, String url) {
        Intent intentDismiss = new Intent(context, NotificationClickReceiver.class);
        intentDismiss.setAction(NotificationClickReceiver.DISMISS_ACTION);
        intentDismiss.putExtra(NotificationClickReceiver.MESSAGE_ID, messageId);
        intentDismiss.putExtra(NotificationClickReceiver.TARGET_URL, url);
        intentDismiss.putExtra(NotificationClickReceiver.MILAVAN_MESSAGE_ID, amsMessageId);
        return PendingIntent.getBroadcast(this, messageId.hashCode(), intentDismiss, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Only the exact value "pay_sound" plays a tone; null and every other type do nothing.
     */
    private void dealWithMessageType(String messageType) {
        if (messageType == null) {
            return;
        }
        //如果是支付提示声
        if (messageType.equals("pay_sound")) {
            ToneUtil.getInstance().playSound(R.raw.pay_s);
        }
    }

    private String getMessageType(AgooContent agooContent) {
        if (agooContent == null) {
            return "";
        }
        if (MapUtils.isNotEmpty(agooContent.getExts())) {
            return "";
        }
        String extTypeValue = agooContent.getExts().get("message_type");
        if (StringUtils.isEmpty(extTypeValue)) {
            return "";
        }
        return extTypeValue;
    }

    /**
     * Registration results need no handling here; this class keeps no device token.
     */
    @Override
    protected void onRegistered(Context context, String deviceToken) {

    }

    @Override
    protected void onUnregistered(Context context, String deviceToken) {

    }

    /**
     * Errors from the push SDK are only logged; no retry or state change follows.
     */
    @Override
    protected void onError(Context context, String errorId) {
        LeaderLog.i(TAG, "onErrorerrorId" + errorId);
    }

    /**
     * Looks at the single most recent task and returns true only when its top activity belongs to
     * another package. An empty task list, or this app on top, gives false.
     */
    public boolean isBackground(Context context) {
        boolean isBackground = false;
        //1表示获取最近一个运行的task
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if (!list.isEmpty()) {
            ActivityManager.RunningTaskInfo taskInfo = list.get(0);
            if (!taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                isBackground = true;
            }
        }
        return isBackground;
    }

    /**
     * One receiver serves both the click and the dismiss intents built above and tells them apart
     * by action. The extra keys below must match the ones used to build those intents.
     */
    public static class NotificationClickReceiver extends BroadcastReceiver {

        public static final String MESSAGE_ID = "message_id";
        public static final String MILAVAN_MESSAGE_ID = "milavan_message_id";
        public static final String TARGET_URL = "target_url";
        public static final String CLICKED_ACTION = "notification_clicked";
        public static final String DISMISS_ACTION = "notification_dismiss";

        private MtopBusiness userInfoRequsetMtopBusiness;

        private static final String TAG = "NotificationClickReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String messageId = intent.getStringExtra(MESSAGE_ID);
            String amsMessageId = intent.getStringExtra(MILAVAN_MESSAGE_ID);
            String url = intent.getStringExtra(TARGET_URL);
            // The read receipt is sent before the action is checked, so swiping a notification
            // away marks it as read just as a tap does.
            sendNotificationAck(context, amsMessageId);
            //点击通知栏事件
            if (action.equals(CLICKED_ACTION)) {
                //点击通知栏事件
                LeaderLog.i(TAG, "clickedmsgid" + messageId);
                // The push SDK is told of the click by the full push id, while the server receipt
                // above uses amsMessageId.
                TaobaoRegister.clickMessage(MainApplication.getInstance(), messageId, null);
                Intent launchAppIntent;
                if (StringUtils.isEmpty(url)) { // 没有目标链接时，跳转到App首页
                    launchAppIntent = context.getPackageManager().getLaunchIntentForPackage("com.milavan.cntec.leader");
                } else {
                    // 通过目标链接进入 App
                    launchAppIntent = new Intent(context, SchemeFilterActivity.class);
                    launchAppIntent.setData(Uri.parse(url));
                    // A receiver's context is not an Activity, so the deep-link activity has to be
                    // started in a new task.
                    launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // 直接调起 Activity 或 Service 即可
                context.startActivity(launchAppIntent);
            } else if (action.equals(DISMISS_ACTION)) {
                //点击删除通知栏事件
                LeaderLog.i(TAG, "dismissmsgid" + messageId);
                // A dismissal is reported to the push SDK by push id, and no activity is started.
                TaobaoRegister.dismissMessage(MainApplication.getInstance(), messageId, null);
            }
        }

        /**
         * The id is sent in two forms, for example "44" as the JSON array string ["44"] and as the
         * plain string "44". The callbacks only log the outcome, so a failed receipt is not
         * retried.
         */
        private void sendNotificationAck(final Context context, String amsMessageId) {
            if (StringUtils.isEmpty(amsMessageId)) {   // amsMessageId为空时，不通知服务器
                return;
            }
            MtopMilavanCntecShopkeeperPushMarkRecordAsReadRequest request = new MtopMilavanCntecShopkeeperPushMarkRecordAsReadRequest();
            request.setSourceClientType("GROUP_LEADER_APP");
            List<String> list = new ArrayList<>();
            list.add(amsMessageId);
            request.setMessageIdList(JSON.toJSONString(list));
            request.setMessageIdListStr(amsMessageId);
            userInfoRequsetMtopBusiness = MtopUtils.request(request, new IRemoteBaseListener() {
                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    LeaderLog.i(TAG, "onSystemError");
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    LeaderLog.i(TAG, "onSuccess");
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    LeaderLog.i(TAG, "onError");
                }
            });
        }
    }

    /**
     * Second body shape, in which the notification fields sit under a "notify_data_model" object.
     * The field names match the JSON keys, so the parser can fill them in.
     */
    public static class NBColumbaNotifyData implements Serializable {
        public NBColumbaContent notify_data_model;

        public NBColumbaContent getNotify_data_model() {
            return notify_data_model;
        }

        public void setNotify_data_model(NBColumbaContent notify_data_model) {
            this.notify_data_model = notify_data_model;
        }

        /**
         * alert_title and alert_content are copied into AgooContent's title and text. sound,
         * forward_url and message_type carry over under the same names.
         */
        public static class NBColumbaContent implements Serializable {
            private String forward_url;
            private String sound;
            private String alert_title;
            private String alert_content;

            private String message_type;

            public String getForward_url() {
                return forward_url;
            }

            public void setForward_url(String forward_url) {
                this.forward_url = forward_url;
            }

            public String getSound() {
                return sound;
            }

            public void setSound(String sound) {
                this.sound = sound;
            }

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

            public String getMessage_type() {
                return message_type;
            }

            public void setMessage_type(String message_type) {
                this.message_type = message_type;
            }
        }
    }

    /**
     * Flat body shape that onMessage tries first. title, text and sound are public and are read
     * without getters; the exts map is read only by getMessageType.
     */
    public static class AgooContent implements Serializable {
        private String forward_url;
        public String sound;
        public String title;
        public String text;
        private Map<String, String> exts;
        private String message_type;

        public String getForward_url() {
            return forward_url;
        }

        public void setForward_url(String forward_url) {
            this.forward_url = forward_url;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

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

        public Map<String, String> getExts() {
            return exts;
        }

        public void setExts(Map<String, String> exts) {
            this.exts = exts;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }
    }

}
