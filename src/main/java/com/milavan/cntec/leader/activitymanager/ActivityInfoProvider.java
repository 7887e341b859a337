/*
 * Tracks the app's live activities through Android lifecycle callbacks and finishes groups of them
 * on request. Created activities are appended to a list in creation order and removed when
 * destroyed. The most recently started activity and the currently resumed one are kept separately,
 * and a counter follows starts minus stops. The pop and finish methods walk the list and call
 * finish() on matching entries, and the list itself changes only when the destroy callbacks
 * arrive. The callbacks fire only once this single instance is registered with the Application.
 */
package com.milavan.cntec.leader.activitymanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.milavan.cntec.leader.activities.EntryActivity;
import com.milavan.cntec.leader.activities.TestActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfoProvider implements Application.ActivityLifecycleCallbacks {

    private static ActivityInfoProvider sInstance = null;


    /**
     * Creates the shared instance lazily. The second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static ActivityInfoProvider getInstance() {
        if (sInstance == null) {
            synchronized (ActivityInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new ActivityInfoProvider();
                }
            }
        }
        return sInstance;
    }





    /**
     * Holds every created and not yet destroyed activity, oldest first: index 0 is the first
     * created and the last index is the newest.
     */
    private final List<Activity> activityList = new ArrayList<>(8);

    /**
     * Set on each start and cleared only when that same activity is destroyed, so it can still
     * point to a stopped activity.
     */
    private Activity mTopActivity = null;

    /**
     * Counts starts minus stops and is clamped at zero, so a stop without a matching start cannot
     * push it below zero.
     */
    private static int mStartCount = 0;
    private Activity resumedActivityOrNull = null;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
    }



    @Override
    public void onActivityStarted(Activity activity) {
        mTopActivity = activity;
        if (mStartCount < 0) {
            mStartCount = 0;
        }
        mStartCount++;
    }



    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityOrNull = activity;
    }



    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if the paused activity is the one recorded, so a late pause of an older
        // activity cannot wipe a newer resume.
        if (resumedActivityOrNull == activity) {
            resumedActivityOrNull = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartCount--;
        if (mStartCount < 0) {
            mStartCount = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTopActivity == activity) {
            mTopActivity = null;
        }
        activityList.remove(activity);
    }

    public void popAll() {
        for (Activity item : activityList) {
            item.finish();
        }

    }

    public Activity topActivityOrNull() {
        // Prefers the last started activity. If none is recorded it falls back to the newest list
        // entry: with [A, B] it returns B, and with an empty list it returns null.
        return mTopActivity != null ? mTopActivity :
                (activityList != null && !activityList.isEmpty() ? activityList.get(activityCount() - 1) : null);

    }

    public int activityCount() {
        return activityList.size();
    }

    public void popToRoot() {
        // Keeps the first created activity and finishes the rest. The list must not be empty,
        // since get(0) throws IndexOutOfBoundsException then.
        Activity rootActivity = activityList.get(0);
        for (Activity item : activityList) {
            if (item != rootActivity) {
                item.finish();
            }
        }
    }

    public void popWithoutEntry() {
        for (Activity item : activityList) {
            // Keeps every EntryActivity instance, however many there are, and finishes all others.
            if (!(item instanceof EntryActivity)) {
                item.finish();
            }
        }
    }

    public void popExceptMe(Activity activity) {
        for(Activity item : activityList){
            // Compares with equals, so passing null finishes every activity.
            if(!item.equals(activity)){
                item.finish();
            }
        }
    }



    public void popCurrent() {
        // Finishes the newest created activity, which need not be mTopActivity. On an empty list
        // the index is -1 and get throws.
        Activity lastActivity= activityList.get(activityList.size()-1);
        lastActivity.finish();
    }

    public void finishTest(){
        for(Activity item : activityList){
            if(item instanceof TestActivity){
                item.finish();
            }
        }
    }
}
