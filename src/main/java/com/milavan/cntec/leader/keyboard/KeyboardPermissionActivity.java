/*
 * Shows the keyboard permission layout, then 100 ms later opens the system input-method picker so
 * the user can choose a keyboard. A click handler calls popAll on the shared ActivityInfoProvider.
 */
package com.milavan.cntec.leader.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;

public class KeyboardPermissionActivity extends Activity{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_permission);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Only shows the system chooser; the user's choice is not reported back to this
                // activity.
                imm.showInputMethodPicker();
            }
        },100);
    }

    /**
     * The signature fits an XML android:onClick handler.
     */
    public void onClick(View view) {
        ActivityInfoProvider.getInstance().popAll();
    }
}
