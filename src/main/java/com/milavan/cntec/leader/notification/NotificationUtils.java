/*
 * Static helpers for checking whether this app's notifications are enabled, opening the matching
 * settings screen, and creating the "chat" channel that LeaderAgooService posts to on API 26 and
 * above. The checks combine the app-wide switch from NotificationManagerCompat with per-channel
 * importance on newer versions. Methods without a Context take the application context from
 * DataProviderFactory and add FLAG_ACTIVITY_NEW_TASK, since that context is not an activity.
 */
package com.milavan.cntec.leader.notification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

import java.util.List;

public class NotificationUtils {

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * App-wide switch only; channels are not checked here.
     */
    public static boolean isNotificationEnabled() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(DataProviderFactory.getApplicationContext());
        return notificationManager.areNotificationsEnabled();
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With at least one channel, the result is false as soon as any channel is blocked or the
        // app-wide switch is off; with no channels the loop never runs and the result is true.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
            for (NotificationChannel notificationChannel : channels) {
                boolean notificationEnabled = isNotificationEnabled(context, notificationChannel.getId());
                if (!notificationEnabled){
                    return false;
                }
            }
            return true;
        }
        // Below API 26 the overload ignores the channel ID, so "-1" just yields the app-wide
        // switch.
        return isNotificationEnabled(context, "-1");

    }

    public static boolean isNotificationEnabled(Context context, String channelID) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isOpened = notificationManager.areNotificationsEnabled();
        if (isOpened && mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel ID that does not exist returns null here and leaves the app-wide result
            // unchanged; only importance NONE counts as blocked.
            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(channelID);
            if (notificationChannel!=null) {
                if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    isOpened = false;
                }
            }
        }
        return isOpened;
    }



    /**
     * 跳转到通知设置界面
     *
     * @param context 上下文
     */
    public static void startNotificationOpenIntent(Context context) {
        boolean isNotificationEnabled = NotificationManagerCompat.from(context).
                areNotificationsEnabled();
        boolean isNotifyEnable = isNotificationEnabled(context);
        // Opens settings only when either check reports disabled; otherwise nothing happens.
        if (! isNotifyEnable||!isNotificationEnabled ){
            Intent intent = new Intent();
            if(!(context instanceof Activity)) {
                // Starting an activity from a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                context.startActivity(intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //这种方案适用于 API 21——25，即 5.0——7.1 之间的版本可以使用
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // On API 21 to 25 the settings screen takes the package and uid from these extras;
                // EXTRA_APP_PACKAGE is added as well.
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            } else  {
                // Below API 21 the app's details page is opened instead.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 注册一下需要的渠道
     * Android 8.0开始新添加了渠道这个功能，要想保证能够正常推送，也要保证这个渠道已经成功注册，使用的时候判断这个版本是不是大于 26，大于就调用新的注册
     */
    public static void registerChannel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String id = "chat"; //渠道 id
            String name = "通知消息"; //渠道名称
            // High importance lets these notifications make sound and show as heads-up; once the
            // channel exists, later calls cannot change its importance.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            //创建对应的渠道
            createNotificationChannel(id,name,importance);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance){
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) DataProviderFactory.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists only updates its name, so repeated
        // registerChannel calls do not create duplicates.
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 打开通知设置界面
     */
    public static void openNotificationSetting(){
        // From API 26 this opens the app's notification page directly.
        if (android.os.Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, DataProviderFactory.getApplicationContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, DataProviderFactory.getApplicationContext().getApplicationInfo().uid);
            DataProviderFactory.getApplicationContext().startActivity(intent);
        } else  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", DataProviderFactory.getApplicationContext().getPackageName(), null));
                DataProviderFactory.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                toSystemSetting();
            }
        } else {
            toSystemSetting();
        }
    }

    private static void toSystemSetting() {
        // Last resort; a failure here is only printed.
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DataProviderFactory.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
