/*
 * Shows the keyboard permission layout, then 100 ms later asks the user for external storage read
 * and write permission. A click handler calls popAll on the shared ActivityInfoProvider.
 */
package com.milavan.cntec.leader.keyboard;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;

public class KeyboardFilePermissionActivity extends Activity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_permission);
        // The request runs 100 ms after onCreate, posted to a Handler bound to the thread that
        // created the activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(KeyboardFilePermissionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);

            }
        },100);
    }

    /**
     * Public with a single View argument, which is the signature an XML android:onClick handler
     * needs.
     */
    public void onClick(View view) {
        ActivityInfoProvider.getInstance().popAll();
    }
}
