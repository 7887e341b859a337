/*
 * Posts and cancels app notifications under ids built from a group number and a sub id, keeping
 * per-group counters and id sets so that a whole group can be cancelled later. The singleton
 * records whether it runs outside the main process, and only then does it call NotificationManager
 * itself. In the main process, pushNotification, cancelNotification and cancelAllNotifications
 * forward their arguments to LeaderNotificationService instead. That service calls the same
 * methods on the instance in its own process, so the counters and id sets live there and last only
 * as long as that process.
 */
package com.milavan.cntec.leader.module.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfoUtils;

import java.util.HashSet;
import java.util.Set;

public class NotificationCenter {
    /**
     * Keeps the low 16 bits of a sub id, so a sub id of 65537 turns into 1 in the final
     * notification id.
     */
    private static final int MASK_SUB_ID = 0x0000FFFF;

    private static volatile NotificationCenter sInstance;
    private Context mContext;
    private NotificationManager mNotificationManager;
    private int mNotificationIconRes;

    private CharSequence mDefaultNotificationTitle;

    /**
     * Highest sub id seen per group. SparseIntArray returns 0 for an unknown group, so the first
     * automatic sub id in a group is 1.
     */
    private SparseIntArray mNotificationIdCounterMap = new SparseIntArray();
    /**
     * Sub ids posted per group, used to cancel a whole group; an entry is removed when its single
     * notification is cancelled.
     */
    private SparseArray<Set<Integer>> mNotificationIdsMap = new SparseArray<>();

    /**
     * True when this instance runs outside the main process, and only then are notifications
     * posted or cancelled directly.
     */
    private boolean mInDeamonProcess;
    private static final String DEFAULT_URL_FROM = "push";


    /**
     * mInDeamonProcess is set once, inside the lock, before the instance is published, and never
     * changes afterwards.
     */
    public static NotificationCenter getInstance() {
        if (sInstance == null) {
            synchronized ((NotificationCenter.class)) {
                if (sInstance == null) {
                    NotificationCenter instance = new NotificationCenter();
                    instance.mInDeamonProcess = !AppInfoUtils.isInMainProcess(MainApplication.getInstance());
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    private NotificationCenter() {
        mContext = MainApplication.getInstance();

        // labelRes is 0 when the app label is a literal string, and in that case the default title
        // stays null. The icon comes from the application info unless setNotificationIconRes
        // replaces it.
        ApplicationInfo appInfo = mContext.getApplicationInfo();
        if (appInfo != null) {
            if (appInfo.labelRes > 0) {
                mDefaultNotificationTitle = mContext.getText(appInfo.labelRes);
            }
            mNotificationIconRes = appInfo.icon;
        }
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    public void setNotificationIconRes(int resId) {
        mNotificationIconRes = resId;
    }

    public void pushNotification(PendingNotification notification) {
        if (notification == null) {
            return;
        }
        if (mInDeamonProcess) {
            Notification systemNotification = generateNotification(notification);
            if (systemNotification == null) {
                return;
            }
            // The id is assigned only after the notification has been built. If notify then
            // throws, the error is swallowed but the sub id stays recorded in its group.
            int notificationId = generateNotificationId(notification);
            try {
                mNotificationManager.notify(notificationId, systemNotification);
            } catch (Exception e) {
            }
        } else {
            deliverToDeamonProcess(notification);
        }
    }



    public void cancelNotification(int group, int subId) {
        if (mInDeamonProcess) {
            try {
                Set<Integer> notificationIds = mNotificationIdsMap.get(group);

                // A positive sub id cancels one notification; 0 or a negative value cancels every
                // notification tracked for the group.
                if (subId > 0) {
                    int id = generateRealId(group, subId);
                    if (notificationIds != null) {
                        notificationIds.remove(subId);
                    }
                    mNotificationManager.cancel(id);
                } else {
                    // Cancel all notifications of the group
                    if (notificationIds != null && !notificationIds.isEmpty()) {
                        for (
                                int id : notificationIds
                                ) {
                            int realId = generateRealId(group, id);
                            mNotificationManager.cancel(realId);
                        }
                    }
                    // The group's id set is dropped but its counter is kept. After sub ids 1 and 2
                    // are cancelled as a group, the next automatic sub id is still 3.
                    mNotificationIdsMap.remove(group);
                }
            } catch (Exception e) {
            }

        } else {

            mContext.startService(new Intent(mContext, LeaderNotificationService.class)
                    .setAction(LeaderNotificationService.ACTION_CANCEL_NOTIFICATION)
                    .putExtra("group", group)
                    .putExtra("id", subId));
        }
    }

    public void cancelAllNotifications() {
        if (mInDeamonProcess) {
            try {
                mNotificationManager.cancelAll();
                // Only the tracked id sets are cleared; the counters keep their values.
                mNotificationIdsMap.clear();
            }catch (Exception e){}
        } else {
            mContext.startService(new Intent(mContext, LeaderNotificationService.class)
                    .setAction(LeaderNotificationService.ACTION_CANCEL_ALL_NOTIFICATION));
        }
    }


    private void deliverToDeamonProcess(PendingNotification notification) {
        mContext.startService(new Intent(mContext, LeaderNotificationService.class)
                .setAction(LeaderNotificationService.ACTION_SHOW_NOTIFICATION)
                .putExtra("data", notification));
    }


    private Notification generateNotification(PendingNotification notification) {
        // The notification uses the "chat" channel, the same one LeaderAgooService posts to, and
        // it clears itself when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "chat")
                .setSmallIcon(mNotificationIconRes)
                .setContentTitle(generateTitle(notification))
                .setContentText(notification.getContent())
                .setTicker(generateTicker(notification))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis());

        // a tap sends the notification's own intent; actions that carry an intent become buttons
        builder.setContentIntent(notification.getIntent());
        // A null action list adds no buttons. Actions without an intent are skipped, and the ones
        // added get icon 0.
        if (notification.getActions() != null) {
            for (PendingNotification.Action action : notification.getActions()) {
                if (action.getIntent() != null) {
                    builder.addAction(0, action.getButtonText(), action.getIntent());
                }
            }
        }
        return builder.build();
    }


    /**
     * Assigns a sub id: 0 takes the counter plus one, and a given id only raises the counter. For
     * example, in an empty group, 0 gives 1, then an explicit 10 sets the counter to 10, and the
     * next 0 gives 11. The sub id is also added to the group's set for later cancels.
     */
    private int generateNotificationId(PendingNotification notification) {
        int subId = notification.getId();
        int groupId = notification.getGroup();
        if (subId == 0) {
            subId = mNotificationIdCounterMap.get(groupId) + 1;
            mNotificationIdCounterMap.put(groupId, subId);
        } else {
            if (subId > mNotificationIdCounterMap.get(groupId)) {
                mNotificationIdCounterMap.put(groupId, subId);
            }
        }
        Set<Integer> ids = mNotificationIdsMap.get(groupId);
        if (ids == null) {
            ids = new HashSet<>(4);
            mNotificationIdsMap.put(groupId, ids);
        }
        ids.add(subId);

        return generateRealId(groupId, subId);

    }

    private CharSequence generateTitle(PendingNotification notification) {
        // An empty title falls back to the app label, which may be null.
        return TextUtils.isEmpty(notification.getTitle()) ? mDefaultNotificationTitle : notification.getTitle();
    }


    private CharSequence generateTicker(PendingNotification notification) {
        String ticker = notification.getTicker();
        if (TextUtils.isEmpty(ticker)) {
            ticker = notification.getTitle();
        }
        // The ticker falls back to the title and then to the content text, taking the first one
        // that is not empty.
        return TextUtils.isEmpty(ticker) ? notification.getContent() : ticker;
    }

    // Group in the high 16 bits, sub id in the low 16 bits
    private int generateRealId(int group, int sub) {
        // For example, group 100 with sub 3 gives 100 × 65536 + 3 = 6553603. Sub ids that differ
        // only above bit 15 map to the same id.
        return (group << 16) + (sub & MASK_SUB_ID);
    }

}
