package com.milavan.cntec.leader.module.input.floatwindow.xtoast;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Moves an XToast window with the finger (the XToast library's draggable base).
 */
public abstract class BaseDraggable implements View.OnTouchListener {
    private XToast<?> toast;

    void start(XToast<?> toast) {
        this.toast = toast;
        toast.getContentView().setOnTouchListener(this);
    }

    protected XToast<?> getXToast() {
        return toast;
    }

    /** Moves the window so that its top-left corner is at (x, y) on the screen. */
    protected void updateLocation(float x, float y) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        params.x = (int) x;
        params.y = (int) y;
        toast.update();
    }

    protected int getScreenWidth() {
        return toast.getContentView().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public abstract boolean onTouch(View v, MotionEvent event);
}
