/*
 * Tracks the app's activities through the platform's lifecycle callbacks and offers lookups and
 * bulk finish operations over them. The callbacks fire only after the instance is registered as
 * lifecycle callbacks on the Application. onActivityCreated appends each activity to activityList
 * and onActivityDestroyed removes it, so the list stays in creation order with the oldest first.
 * mTopActivity is set on each start and cleared only when that same activity is destroyed. A
 * static start counter goes up on start and down on stop and is never allowed below zero.
 */
package com.milavan.cntec.leader.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.bussines.EntryActivity;
import com.milavan.cntec.leader.bussines.TestActivity;
import com.milavan.trace.StartupTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoProvider implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds every created but not yet destroyed activity in creation order, so the last element is
     * the newest one.
     */
    private final List<Activity> activityList = new ArrayList<>(8);

    private static ActivityInfoProvider sInstance = null;
    private static int mStartCount = 0;
    private Activity mTopActivity = null;
    private Activity resumedActivityOrNull = null;
    //用户启动app一次的Activity数量统计
    private static int mLaunchActivityTotalCount = 0;

    /**
     * Creates the instance on the first call under a class lock, checking again inside the lock so
     * that two racing first calls still build only one.
     */
    public static ActivityInfoProvider getInstance() {
        if (sInstance == null) {
            synchronized (ActivityInfoProvider.class) {
                if (sInstance == null)
                    sInstance = new ActivityInfoProvider();
            }
        }
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        activityList.add(activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.mTopActivity = activity;
        if (mStartCount < 0) {
            mStartCount = 0;
        }
        ++mStartCount;

        // Counts every start since the process began, restarts included; once any activity has
        // started, MainApplication.isColdLaunch is set to false.
        mLaunchActivityTotalCount += 1;
        if (mLaunchActivityTotalCount >= 1) {
            MainApplication.isColdLaunch = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // Reports the resumed activity's class name to StartupTimeUtil on every resume, before
        // recording it as the resumed activity.
        StartupTimeUtil.getInstance().saveEndTimeAndUpload(activity.getComponentName().getClassName(), null);

        this.resumedActivityOrNull = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is the recorded one, so a late pause from an older
        // activity does not wipe a newer resumed one.
        if (resumedActivityOrNull == activity) {
            resumedActivityOrNull = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrements and then clamps: a count of 1 becomes 0, and an extra stop leaves it at 0
        // rather than -1.
        --mStartCount;
        if (mStartCount < 0) {
            mStartCount = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        // Uses the same identity check, so destroying an older activity keeps a newer top
        // activity.
        if (mTopActivity == activity) {
            mTopActivity = null;
        }
        activityList.remove(activity);

    }

    /**
     * finish only asks each activity to close; removal from the list happens later in
     * onActivityDestroyed.
     */
    public void popAll() {
        for (Activity a : activityList) {
            a.finish();
        }
    }

    /**
     * Prefers the last started activity; if none is recorded, it falls back to the newest created
     * one, so a list [A, B] with no top activity gives B, and an empty list gives null.
     */
    public Activity topActivityOrNull() {
        if (mTopActivity != null) {
            return mTopActivity;
        }

        if (activityList == null || activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityCount() - 1);
    }

    /**
     * Returns the second newest created activity, so [A, B, C] gives B; it returns null when fewer
     * than two are tracked.
     */
    public Activity preActivityOrNull() {
        if (activityList == null || activityList.isEmpty()) {
            return null;
        }
        if (activityCount() < 2) {
            return null;
        }
        return activityList.get(activityCount() - 2);
    }

    public int activityCount() {
        return activityList.size();
    }

    /**
     * Keeps the oldest created activity and finishes the rest; it expects at least one tracked
     * activity, because get(0) throws on an empty list.
     */
    public void popToRoot() {
        Activity rootActivity = activityList.get(0);
        for (Activity activity : activityList) {
            if (activity != rootActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes everything except instances of EntryActivity, subclasses included.
     */
    public void popWithoutEntry() {
        for (Activity activity : activityList) {
            if (!(activity instanceof EntryActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Compares with equals, so every tracked activity except the given one is finished; passing
     * null finishes them all.
     */
    public void popExceptMe(Activity activity) {
        for (Activity temp : activityList) {
            if (!temp.equals(activity)) {
                temp.finish();
            }
        }

    }

    /**
     * Finishes the newest created activity, which can differ from topActivityOrNull; it throws on
     * an empty list.
     */
    public void popCurrent() {
        activityList.get(activityList.size() - 1).finish();
    }

    /**
     * Finishes only TestActivity instances and leaves all others open.
     */
    public void finishTest() {
        for (Activity activity : activityList) {
            if (activity instanceof TestActivity) {
                activity.finish();
            }
        }
    }
}
