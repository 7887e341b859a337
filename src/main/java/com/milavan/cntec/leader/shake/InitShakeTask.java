/*
 * Wires a ShakeManager to the application context so that a shake opens the test activity from
 * whichever activity is currently on top. run must be called first; onPause and onResume only
 * forward to the manager and do nothing before run has created it.
 */
package com.milavan.cntec.leader.shake;

import android.content.Context;
import android.content.Intent;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;

public class InitShakeTask {

    private ShakeManager mShakeManager;

    public void run() {
        mShakeManager = new ShakeManager(MainApplication.getInstance());
        mShakeManager.setOnShakeListener(new ShakeManager.OnShakeListener() {
            @Override
            public void onShake() {
                // With no top activity there is no context to start from, so the shake is ignored.
                Context top = ActivityInfoProvider.getInstance().topActivityOrNull();
                if (top == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName(top, "com.milavan.cntec.leader.activities.TestActivity");
                // CLEAR_TOP means that if the test activity is already in the task, the activities
                // above it are closed rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                top.startActivity(intent);
            }
        });
        mShakeManager.onResume();
    }

    public void onPause() {
        if (mShakeManager != null) {
            mShakeManager.onPause();
        }
    }

    public void onResume() {
        if (mShakeManager != null) {
            mShakeManager.onResume();
        }
    }
}
