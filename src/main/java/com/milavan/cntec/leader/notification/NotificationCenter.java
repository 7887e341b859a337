/*
 * Process-wide singleton that shows and cancels notifications, but only in what it treats as the
 * daemon process, any process other than the main one; elsewhere every show and cancel call
 * becomes a command to LeaderNotificationService. In the daemon process each PendingNotification
 * gets a per-group sub-ID, either its own or the next from a per-group counter, and the posted ID
 * packs group and sub-ID into one int. The tracked ID sets let a whole group be cancelled later.
 */
package com.milavan.cntec.leader.notification;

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
import com.milavan.cntec.leader.utils.AppUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 通知中台
 */
public class NotificationCenter {

    private static final int MASK_SUB_ID = 0xFFFF;
    private static final String DEFAULT_URL_FROM = "push";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationCenter sInstance = null;
    private Context mContext;
    private CharSequence mDefaultNotificationTitle;
    private boolean mInDeamonProcess;
    private NotificationManager mNotificationManager;
    /**
     * Highest sub-ID seen per group; a group never used reads as 0.
     */
    private SparseIntArray mNotificationIdCounterMap = new SparseIntArray();
    /**
     * Sub-IDs currently tracked per group, used to cancel a whole group; entries stay until
     * cancelled through this class.
     */
    private SparseArray<Set<Integer>> mNotificationIdsMap = new SparseArray<>();
    private int mNotificationIconRes;

    public static NotificationCenter getInstance() {
        if (sInstance == null) {
            synchronized (NotificationCenter.class) {
                if (sInstance == null) {
                    NotificationCenter instance = new NotificationCenter();
                    // Set once at creation, so for the life of the process this flag decides
                    // whether calls act directly or are forwarded.
                    instance.mInDeamonProcess = !AppUtils.isInMainProcess(MainApplication.getInstance());
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    private NotificationCenter() {
        mContext = MainApplication.getInstance();
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        if (applicationInfo != null) {
            // Without a label resource the default title stays null, so notifications with an
            // empty title then show none.
            if (applicationInfo.labelRes > 0) {
                mDefaultNotificationTitle = mContext.getText(applicationInfo.labelRes);
            }
            mNotificationIconRes = applicationInfo.icon;
        }
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 外部设置自己的icon
     */
    public void setNotificationIconRes(int notificationIconRes) {
        this.mNotificationIconRes = notificationIconRes;
    }

    /**
     * 推送通知
     */
    public void pushNotification(PendingNotification notify) {
        if (notify != null) {
            // deliverToDeamonProcess relies on LeaderNotificationService calling back into this
            // method in a process where this flag is true.
            if (mInDeamonProcess) {
                // 在守护进程内，直接显示该通知
                Notification notification = generateNotification(notify);
                if (notification != null) {
                    int id = generateNotificationId(notify);
                    try {
                        // Posting failures are ignored, but the sub-ID has already been recorded
                        // in the tracked set.
                        mNotificationManager.notify(id, notification);
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // 非守护进程，交给守护进程显示
                deliverToDeamonProcess(notify);
            }
        }
    }

    /**
     * 取消通知
     */
    public void cancelNotification(int group, int id) {
        if (mInDeamonProcess) {
            try {
                Set<Integer> idList = mNotificationIdsMap.get(group);
                // A positive id cancels one notification; zero or negative cancels every tracked
                // one in the group and forgets the group.
                if (id > 0) {
                    // 如果指定了 ID，移除指定ID的通知
                    int realId = generateRealId(group, id);
                    if (idList != null) {
                        idList.remove(id);
                    }
                    mNotificationManager.cancel(realId);
                } else {
                    // 否则移除全部的通知
                    if (idList != null && !idList.isEmpty()) {
                        for (int idIter : idList) {
                            int realId = generateRealId(group, idIter);
                            mNotificationManager.cancel(realId);
                        }
                    }
                    mNotificationIdsMap.remove(group);
                }
            } catch (Exception ignored) {
            }
        } else {
            mContext.startService(new Intent(mContext, LeaderNotificationService.class)
                    .setAction(LeaderNotificationService.ACTION_CANCEL_NOTIFICATION).putExtra("group", group).putExtra("id", id));
        }
    }

    /**
     * 取消所有通知
     */
    public void cancelAllNotifications() {
        if (mInDeamonProcess) {
            try {
                mNotificationManager.cancelAll();
                // The per-group counters are kept, so auto-assigned sub-IDs keep rising after a
                // cancel-all.
                mNotificationIdsMap.clear();
            } catch (Exception ignored) {
            }
        } else {
            mContext.startService(new Intent(mContext, LeaderNotificationService.class)
                    .setAction(LeaderNotificationService.ACTION_CANCEL_ALL_NOTIFICATION));
        }
    }

    private void deliverToDeamonProcess(PendingNotification notify) {
        mContext.startService(new Intent(mContext,
                LeaderNotificationService.class).setAction(LeaderNotificationService.ACTION_SHOW_NOTIFICATION).putExtra("data", notify));
    }

    private Notification generateNotification(PendingNotification pendingNotification) {
        // Auto-cancel removes the notification on tap, and the shown timestamp is the moment it is
        // built.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(mContext).setSmallIcon(mNotificationIconRes)
                        .setContentTitle(generateTitle(pendingNotification))
                        .setContentText(pendingNotification.getContent())
                        .setTicker(generateTicker(pendingNotification)).setPriority(0) // DEFAULT
                        .setAutoCancel(true).setShowWhen(true)
                .setWhen(System.currentTimeMillis());

        // a tap sends the notification's own intent; actions that carry an intent become buttons
        notificationBuilder.setContentIntent(pendingNotification.getIntent());
        if (pendingNotification.getActions() != null) {
            for (PendingNotification.Action action : pendingNotification.getActions()) {
                if (action.getIntent() != null) {
                    notificationBuilder.addAction(0, action.getButtonText(), action.getIntent());
                }
            }
        }

        return notificationBuilder.build();
    }

    private int generateNotificationId(PendingNotification pendingNotification) {
        int id = pendingNotification.getId();
        int group = pendingNotification.getGroup();
        // Example: group 5 with counter 0 auto-assigns 1; an explicit id 7 then raises the counter
        // to 7, so the next auto id is 8; an explicit id below the counter leaves it unchanged.
        if (id == 0) {
            int idCounter = mNotificationIdCounterMap.get(group);
            id = ++idCounter;
            mNotificationIdCounterMap.put(group, idCounter);
        } else {
            int idCounter = mNotificationIdCounterMap.get(group);
            if (id > idCounter) {
                mNotificationIdCounterMap.put(group, id);
            }
        }
        Set<Integer> idList = mNotificationIdsMap.get(group);
        if (idList == null) {
            idList = new HashSet<Integer>(4);
            mNotificationIdsMap.put(group, idList);
        }
        idList.add(id);

        return generateRealId(group, id);
    }

    // 高 16 位为分组，低 16 位为组内 ID
    private int generateRealId(int group, int id) {
        // Example: group 100, id 3 gives 100 << 16 = 6553600 plus 3 = 6553603; ids above 65535
        // lose their high bits, so 65539 maps to the same real ID as 3.
        return (group << 16) + (MASK_SUB_ID & id);
    }

    private CharSequence generateTitle(PendingNotification pendingNotification) {
        // An empty title falls back to the app label read in the constructor.
        return TextUtils.isEmpty(pendingNotification.getTitle()) ? mDefaultNotificationTitle
                : pendingNotification.getTitle();
    }

    private CharSequence generateTicker(PendingNotification pendingNotification) {
        // Fallback order is ticker, then title, then content; if all are empty, content's value is
        // returned as it is.
        String ticker = pendingNotification.getTicker();
        if (TextUtils.isEmpty(ticker)) {
            ticker = pendingNotification.getTitle();
        }
        if (TextUtils.isEmpty(ticker)) {
            ticker = pendingNotification.getContent();
        }
        return ticker;
    }
}
