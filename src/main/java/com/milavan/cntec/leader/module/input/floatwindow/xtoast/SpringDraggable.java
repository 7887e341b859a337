/*
 * Handles one touch gesture on the content view. The window starts to follow the finger only after
 * the finger has moved more than 10 pixels on either axis. On release or cancel, a window that was
 * moved snaps to the left or right edge and keeps its vertical position.
 */
package com.milavan.cntec.leader.module.input.floatwindow.xtoast;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dragged freely; on release the window springs to the nearer side edge. A touch that did not
 * move is left to the click listeners.
 */
public class SpringDraggable extends BaseDraggable {
    private float downX;
    private float downY;
    private float viewDownX;
    private float viewDownY;
    private boolean moving;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Offset of the finger inside the view. Subtracting it from the raw screen
                // position keeps the grabbed point under the finger, so the window does not jump.
                viewDownX = event.getX();
                viewDownY = event.getY();
                moving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawX() - downX) > 10 || Math.abs(event.getRawY() - downY) > 10) {
                    moving = true;
                }
                if (moving) {
                    updateLocation(event.getRawX() - viewDownX, event.getRawY() - viewDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    // Example: screen 1080 wide, view 200 wide, finger at x=700. Since 700 ≥ 540,
                    // x = 1080 − 200 = 880, which is the right edge.
                    float x = event.getRawX() < getScreenWidth() / 2f ? 0 : getScreenWidth() - v.getWidth();
                    updateLocation(x, event.getRawY() - viewDownY);
                    return true;
                }
                break;
            default:
                break;
        }
        // Returns false on ACTION_DOWN, so the view's own handling still receives the gesture.
        return moving;
    }
}
