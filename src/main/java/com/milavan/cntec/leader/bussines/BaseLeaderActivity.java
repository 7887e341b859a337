/*
 * Base activity for the leader screens that adds a debug-only shortcut. In debug builds, holding
 * volume-down until the key has repeated five times calls finishTest on ActivityInfoProvider and
 * opens TestActivity. The other overrides only forward to the superclass.
 */
package com.milavan.cntec.leader.bussines;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfo;

public abstract class BaseLeaderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppInfo.INSTANCE.isDebug()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Tracking starts on the first down event, when the repeat count is 0, so the
                // system follows the key as a held press.
                if (event.getRepeatCount() == 0) {
                    event.startTracking();
                }
                // This fires only on the exact repeat count 5, so holding the key longer does not
                // open the test screen again.
                if (event.getRepeatCount() == 5) {
                    ActivityInfoProvider.getInstance().finishTest();
                    TestActivity.startTest(this);
                }
                // Returning true consumes every volume-down event in debug builds, so the key
                // never changes the volume there. In other builds, and for other keys, the
                // superclass handles the event.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
