/*
 * Base for divider drawables: the key type becomes the tag and no state flags are set. Drawing
 * asks getLocation for four edge flags of the layer. When it gets them, it passes the first and
 * last vertex and horizontal flags to the subclass; a null result draws nothing.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.view.View;

public abstract class BaseDividers extends BaseContent {
    private static boolean[] locations = new boolean[4];

    public BaseDividers(int keyType) {
        super(keyType, 0);
    }

    @Override
    protected void draw(View layer, Canvas canvas, int tag, boolean banned, boolean checked, boolean hinted,
            boolean locked, boolean pressed, boolean shifted, int enter, int filter) {
        boolean[] locations = getLocation(layer);
        if (locations != null) {
            draw(layer, canvas, tag, locations[0], locations[1], locations[2], locations[3]);
        }
    }

    private static boolean[] getLocation(View view) {
        return null;
    }

    protected abstract void draw(View view, Canvas canvas, int tag, boolean firstVertex, boolean lastVertex,
            boolean firstHorizontal, boolean lastHorizontal);
}
