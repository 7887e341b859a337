/*
 * Keeps a static reference to the running service so that static helpers can reach it. The
 * reference is set before super.onCreate, so it is already available while the superclass is being
 * created, and it is cleared after super.onDestroy. The service also records the uptime at which
 * the input window is shown.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.os.SystemClock;
import android.view.View;

import com.milavan.cntec.leader.keyboard.view.WDIMEBarView;

/**
 * WDIME Service
 */
public class WDIMEService extends AnimationService {

    private static WDIMEService mInstance;

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public static WDIMEService getService() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        mInstance = this;
        super.onCreate();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        mInstance = null;
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
    }

    @Override
    public void onInitializeInterface() {
        super.onInitializeInterface();
    }

    long start;
    long end;

    @Override
    public void onWindowShown() {
        start = SystemClock.uptimeMillis();
        super.onWindowShown();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }

    public WDIMEBarView getBarView(){
        return null;
    }

}
