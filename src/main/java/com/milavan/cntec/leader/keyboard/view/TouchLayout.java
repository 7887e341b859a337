/*
 * Filters the gesture stream to its children: on DOWN it records whether touches are permitted,
 * forwards events only while the children keep accepting them, and returns the DOWN's result for
 * every later event of the gesture. Revoking permission sends the children a made-up
 * ACTION_CANCEL, at once, or once the current dispatch returns if revoked from inside one.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Relative layout whose touch delivery can be stopped. The result of the DOWN dispatch is the
 * answer for the whole gesture; turning permission off cancels the children's gesture in progress.
 */
public class TouchLayout extends RelativeLayout {
    private boolean mPermit = true;
    /**
     * True while the children still receive the current gesture.
     */
    private boolean doTouch;
    /**
     * The value returned for every event of the current gesture, set from the DOWN.
     */
    private boolean doConsume;
    /**
     * With postCancel, delays a cancel asked for inside dispatch so the children never get a
     * CANCEL nested inside another event's delivery.
     */
    private boolean isDispatching;
    private boolean postCancel;

    public TouchLayout(Context context) {
        super(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean permitTouchEvent() {
        return mPermit;
    }

    public void permitTouchEvent(boolean permit) {
        if (mPermit == permit) {
            return;
        }
        mPermit = permit;
        if (!mPermit) {
            // The cancel waits for the end of dispatchTouchEvent.
            if (isDispatching) {
                postCancel = true;
            } else if (doTouch) {
                doTouch = false;
                dispatchCancel();
            }
        }
    }

    private void dispatchCancel() {
        // Sent through the parent's dispatch, so the mPermit gate does not block it.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A cancel delayed by an earlier event was already handled at the end of that event.
        postCancel = false;
        isDispatching = true;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            doTouch = mPermit;
        }
        if (doTouch) {
            // Once the children return false, delivery stops for the rest of the gesture.
            doTouch = super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            doConsume = doTouch;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            doTouch = false;
        }
        isDispatching = false;
        // Permission was revoked during this dispatch: cancel now unless the gesture has already
        // ended.
        if (postCancel && doTouch) {
            doTouch = false;
            dispatchCancel();
        }
        // A DOWN the children took keeps returning true for MOVE and UP even after delivery stops;
        // a refused DOWN gives false for the whole gesture.
        return doConsume;
    }

    /**
     * Cancels the gesture in progress of every permitted TouchLayout under view, leaving their
     * permission unchanged.
     */
    public static void cancelTouchEvent(View view) {
        if (view == null) {
            return;
        }
        // Breadth-first walk over the whole tree.
        Queue<View> queue = new LinkedList<View>();
        queue.add(view);
        while (!queue.isEmpty()) {
            View current = queue.remove();
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) != null) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            // Turning permission off then on sends the cancel and restores it; a TouchLayout that
            // already refuses touches is skipped.
            if (current instanceof TouchLayout && ((TouchLayout) current).permitTouchEvent()) {
                ((TouchLayout) current).permitTouchEvent(false);
                ((TouchLayout) current).permitTouchEvent(true);
            }
        }
    }
}
