/*
 * Checks whether this app may show notifications, and otherwise opens the matching system settings
 * screen; it also registers the app's one notification channel on Android 8.0 and later. The
 * per-channel check looks at the app-wide switch first and then at that channel's importance, and
 * the whole-app check requires every channel to pass. startNotificationOpenIntent runs that check
 * against the given Context, while registerChannel and openNotificationSetting always use the
 * application context from DataProviderFactory.
 */
package com.milavan.cntec.leader.module.notification;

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


    /*
     *
     * 判断应用通知是否开启
     *
     */
    public static boolean isNotificationEnabled() {

        // Reads only the app-wide switch, so a single blocked channel on 8.0+ still gives true
        // here.
        NotificationManagerCompat manager = NotificationManagerCompat.from(DataProviderFactory.getApplicationContext());
        return manager.areNotificationsEnabled();
    }

    /**
     * 判断通知是否开启，8.0及以上要求所有通知渠道均未被关闭
     */
    public static boolean isNotificationEnabled(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below 8.0 the per-channel method never looks up the id, so the "-1" placeholder just
            // yields the app-wide switch.
            return isNotificationEnabled(context, "-1");
        } else {
            // On 8.0+ every channel this app created must pass; an empty list falls through to
            // true.
            List<NotificationChannel> channelList = notificationManager.getNotificationChannels();

            for (NotificationChannel notificationChannel : channelList) {
                // Example: with two channels, one set to IMPORTANCE_NONE by the user, the loop
                // stops there and returns false.
                if (!isNotificationEnabled(context, notificationChannel.getId())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotificationEnabled(Context context, String channelId) {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        // App-wide switch off gives false at once; a missing NotificationManager returns the
        // app-wide result, which is true at this point.
        if (!areNotificationsEnabled || notificationManager == null) {
            return areNotificationsEnabled;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            // An id with no channel counts as enabled, so an id that was never created cannot
            // block.
            if (notificationChannel == null) {
                return true;
            }
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 本方法必须注意到，以通知未开启的名义打开设置界面的情况实际有两种，
     * 一种是整体通知是禁用的，另一种是App级别的通知禁用。
     * 这两种状态是先后关系。所以，如果在App级别的不禁用的情况，一定要能够确认整体通知也是可用的。
     * @param context
     */
    public static void startNotificationOpenIntent(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

        // Settings are skipped only when the app-wide switch and every channel are on.
        if (isNotificationEnabled(context) && areNotificationsEnabled) {
            return;
        }
        Intent intent = new Intent();

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity keeps the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            context.startActivity(intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // From 5.0 up to 7.1 the same action gets the package and uid under plain string keys
            // instead of the 8.0 extra.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else {
            // Before 5.0 it opens the app details page, named by a package: URI, and always adds
            // NEW_TASK.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }


    public static void registerChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Channel id "chat" at high importance; the version guard is needed because
            // NotificationChannel does not exist before 8.0.
            createNotificationChannel("chat", "通知消息", NotificationManager.IMPORTANCE_HIGH);

        }
    }

    /**
     * create notification Channel
     *
     * @param channelId   build channelId
     * @param channelName build channelName
     * @param importance  channel importance
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        NotificationManager notificationManager = (NotificationManager) DataProviderFactory.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.createNotificationChannel(channel);
    }


    public static void openNotificationSetting() {
        // Every branch starts from the application context, which is why NEW_TASK is set each
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, DataProviderFactory.getApplicationContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, DataProviderFactory.getApplicationContext().getApplicationInfo().uid);
            DataProviderFactory.getApplicationContext().startActivity(intent);

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//6.0到8.0以下可以跳转到当前App的设置界面
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", DataProviderFactory.getApplicationContext().getPackageName(), null));
                DataProviderFactory.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                // If the app details screen cannot be launched, fall back to the top-level
                // settings screen.
                toSystemSetting();
            }
        } else {//否则只能跳转到系统设置界面
            toSystemSetting();
        }
    }


    /**
     * Failures are only printed, so callers get no sign that nothing opened.
     */
    private static void toSystemSetting() {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DataProviderFactory.getApplicationContext().startActivity(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
