/*
 * Window base that ties input to a bound state. show binds data and marks the window bound,
 * dismiss unbinds only while bound, and touch gestures start only while bound. Every constructor
 * calls create, so subclasses build their views there.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class TransitionWindow<T> extends BaseWindow<T, Boolean> {
    private boolean hasBind;

    public TransitionWindow(Context context) {
        super(context);
        init();
    }

    public TransitionWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransitionWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ViewGroups skip drawing by default; turning that off lets the invalidate calls in show
        // and dismiss redraw this view.
        setWillNotDraw(false);
        hasBind = false;
        create();
    }

    protected abstract void create();

    protected abstract void bind(T bindData);

    protected abstract void unbind();

    @Override
    public void show(T data) {
        bind(data);
        hasBind = true;
        invalidate();
    }

    @Override
    public void dismiss(Boolean transparent) {
        // The guard means repeated dismiss calls run unbind only once per show.
        if (hasBind) {
            hasBind = false;
            invalidate();
            unbind();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 未绑定数据时不接收按下事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !hasBind) {
            // Returning false on the down event means this view receives none of that gesture, so
            // the touch goes to views beneath it.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }
}
