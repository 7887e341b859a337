/*
 * Turns raw motion events into widget touch reports and a single click per press. Every event is
 * forwarded through WidgetTouchEventUtils.onTouch, and an up or cancel near the down point also
 * reports a click.
 */
package com.alibaba.triver.cannal_engine.event;

import android.view.MotionEvent;

import com.alibaba.ariver.app.api.App;

import java.lang.ref.WeakReference;

public class WidgetTouchEventBridge {

    private WeakReference<App> mAppRef;

    // 是否已经回调触摸事件
    private volatile boolean isSendTouchEvent = true;

    private double mStartX = 0;
    private double mStartY = 0;

    public void setApp(App app) {
        this.mAppRef = new WeakReference<App>(app);
    }

    public void onTouch(MotionEvent event) {

        if (event == null) {
            return;
        }

        double x = event.getX();
        double y = event.getY();

        int action = event.getAction();

        if (mAppRef!=null){
            WidgetTouchEventUtils.onTouch(event, mAppRef.get());
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the flag arms click so that it fires at most once per down.
                isSendTouchEvent = false;
                mStartX = x;
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Movement of under 2 px on both axes counts as a tap: a down at (10,10) and an up
                // at (11.5,10) clicks, while an up at (12,10) does not. Cancel is treated like up.
                if (Math.abs(mStartX - x) < 2 && Math.abs(mStartY - y) < 2) {
                    click(event);
                }
                break;
        }

    }

    private void click(MotionEvent event) {
        if (!isSendTouchEvent) {
            if (mAppRef!=null){
                WidgetTouchEventUtils.onClick(event, mAppRef.get());
            }
            isSendTouchEvent = true;
        }
    }

}
