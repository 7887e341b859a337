/*
 * Measures a view's on-screen bounds from its screen position plus its current width and height.
 */
package com.milavan.cntec.leader.keyboard.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Rectangles of views in screen coordinates, comparable with MotionEvent.getRawX/getRawY.
 */
public class RectUtil {

    public static Rect measure(View view) {
        Rect rect = new Rect();
        measure(view, rect);
        return rect;
    }

    /**
     * For a view at (10, 200) sized 50 by 30, out becomes (10, 200, 60, 230).
     */
    public static void measure(View view, Rect out) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        out.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
