/*
 * Provides a debug entry to the "/go/test" route in two ways, each navigating from the current top
 * activity. A ShakeManager is created, given a listener that opens the route, and registered at
 * once. After 3000 ms a semi-transparent, draggable floating window is shown over the top
 * activity, and its icon opens the same route. onPause and onResume only forward to the
 * ShakeManager, so they do nothing until run() has created it.
 */
package com.milavan.cntec.leader.module.shake;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.module.input.floatwindow.xtoast.SpringDraggable;
import com.milavan.cntec.leader.module.input.floatwindow.xtoast.XToast;
import com.milavan.cntec.leader.utils.DeviceUtils;

public class InitShakeTask {
    /**
     * Null until run() is called; the lifecycle methods below check for this.
     */
    private ShakeManager mShakeManager;

    public void run() {
        mShakeManager = new ShakeManager(MainApplication.getInstance());
        mShakeManager.setOnShakeListener(new ShakeManager.OnShakeListener() {
            @Override
            public void onShake() {
                //调试中心
                ARouter.getInstance()
                        .build(Uri.parse("/go/test"))
                        .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
            }
        });
        // Registers the accelerometer right away, so shakes are detected without waiting for an
        // outside onResume call.
        mShakeManager.onResume();

        // The no-argument Handler binds to the calling thread's Looper, so run() must be called on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityInfoProvider.getInstance().topActivityOrNull();
                // If no activity is on top when the delay ends, the floating window is never shown
                // and nothing retries.
                if (activity == null)
                    return;

                //debugEntry
                int screenHeight = DeviceUtils.getScreenHeight(MainApplication.getInstance());
                // Example: a screen height of 2000 px gives a yOffset of 1400. The cast truncates,
                // so 2001 px also gives 1400.
                int yOffset = (int)(screenHeight * 0.7);
                new XToast<>(activity)
                        .setContentView(R.layout.window_test_enter)
                        .setGravity(Gravity.START | Gravity.BOTTOM)
                        .setYOffset(yOffset)
                        .setDraggable(new SpringDraggable())
                        .setWindowAlpha(0.8f)
                        .setOnClickListener(R.id.test_icon, new XToast.OnClickListener<ImageView>() {
                            @Override
                            public void onClick(XToast<?> toast, ImageView imageView) {
                                //调试中心
                                ARouter.getInstance()
                                        .build(Uri.parse("/go/test"))
                                        .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
                            }
                        })
                        .show();
            }
        }, 3000);
    }

    /**
     * Forwards to the ShakeManager so the sensor listener is unregistered while paused.
     */
    public void onPause() {
        if (mShakeManager != null) {
            mShakeManager.onPause();
        }
    }

    /**
     * Forwards to the ShakeManager so the sensor listener is registered again after a pause.
     */
    public void onResume() {
        if (mShakeManager != null) {
            mShakeManager.onResume();
        }
    }
}
