package com.milavan.cntec.leader.keyboard.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Moves a value between 0 and 1 toward its target, one step per frame. computeScroll() is called
 * on every pre-draw; the step is the elapsed frame time (after reduce) over the transition time.
 * The value lands exactly on its target.
 */
public class TransitionController {

    /**
     * Time for a full 0 to 1 transition, in milliseconds.
     */
    private static final long DURATION = 250;

    private final View mView;
    private final TransitionListener mListener;
    private float mValue;
    private float mTarget;
    private long mLastFrame;

    public TransitionController(View view, TransitionListener listener) {
        this.mView = view;
        this.mListener = listener;
        this.mValue = 0.f;
        this.mTarget = 0.f;
        this.mLastFrame = -1;
    }

    /**
     * The time step to use for a frame that took value milliseconds.
     */
    protected long reduce(long value) {
        return value;
    }

    public void computeScroll() {
        if (mValue == mTarget) {
            mLastFrame = -1;
            return;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = mLastFrame < 0 ? 0 : reduce(now - mLastFrame);
        mLastFrame = now;
        float step = (float) elapsed / DURATION;
        if (mValue < mTarget) {
            mValue = Math.min(mTarget, mValue + step);
        } else {
            mValue = Math.max(mTarget, mValue - step);
        }
        display();
        if (mValue != mTarget) {
            mView.invalidate();
        }
    }

    /**
     * Applies the current value again, after the view was laid out.
     */
    public void initDisplay() {
        display();
    }

    private void display() {
        if (mListener != null) {
            mListener.onTransition(mView, mValue);
        }
    }

    public void setTarget(float target) {
        this.mTarget = target;
        mLastFrame = -1;
        mView.invalidate();
    }

    public float getTarget() {
        return mTarget;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        this.mValue = value;
        display();
        mView.invalidate();
    }

    public interface TransitionListener {
        /**
         * Called with the value (0 hidden .. 1 shown) whenever it changes or the view is laid out.
         */
        void onTransition(View view, float value);
    }
}
