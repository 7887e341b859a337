/*
 * Keeps the live activities in a list: each is added on creation, reordered on resume and dropped
 * on destruction. getTopActivity and finishAll read the list under its own lock, which is separate
 * from the class lock that register uses.
 */
package com.milavan.wenger_base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities (registered by WBasic.init) so that the SDK can close them all or
 * find the one in front.
 */
public class LifeCricleHelper {
    /**
     * Holds strong references until onActivityDestroyed removes them.
     */
    private static final List<Activity> sActivities = new ArrayList<>();
    private static Application sRegistered;

    public static synchronized void register(Application application) {
        // Registering the same Application again adds no second set of callbacks; a different one
        // adds its own set, which feeds the same list.
        if (sRegistered == application) return;
        sRegistered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (sActivities) {
                    sActivities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (sActivities) {
                    // The resumed activity moves to the end: the end is the one in front.
                    sActivities.remove(activity);
                    sActivities.add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (sActivities) {
                    sActivities.remove(activity);
                }
            }
        });
    }

    public static Activity getTopActivity() {
        synchronized (sActivities) {
            // Walks back from the end past finishing activities; for example, [A, B] with B
            // finishing gives A, and an empty list gives null.
            for (int i = sActivities.size() - 1; i >= 0; i--) {
                Activity activity = sActivities.get(i);
                if (!activity.isFinishing()) return activity;
            }
        }
        return null;
    }

    public static void finishAll() {
        List<Activity> activities;
        synchronized (sActivities) {
            // Finishing happens on a copy outside the lock, so removals from onActivityDestroyed
            // cannot disturb the loop.
            activities = new ArrayList<>(sActivities);
        }
        for (Activity activity : activities) {
            // Skips activities that are already finishing, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
