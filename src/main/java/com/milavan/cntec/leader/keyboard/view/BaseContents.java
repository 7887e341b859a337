/*
 * Forms the abstract base for keyboard content painters that need only the view, the canvas and a
 * tag. It narrows the full draw callback down to that three-argument form. Static helpers pull the
 * model object from HorizontalButtons or VerticalButtons button views so subclasses can read the
 * ITool or String bound to the view being drawn.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.graphics.Canvas;
import android.view.View;

import com.milavan.cntec.leader.keyboard.base.BaseContent;
import com.milavan.cntec.leader.keyboard.base.ITool;

public abstract class BaseContents extends BaseContent {

    public BaseContents(int type) {
        // The constructor passes only the type and fixes the second BaseContent argument at 0.
        super(type, 0);
    }

    abstract protected void draw(View view, Canvas canvas, int tag);

    /**
     * Only tag is forwarded. The six flags and the two extra ints are dropped.
     */
    @Override protected void draw(View view, Canvas canvas, int tag,
        boolean banned, boolean checked, boolean hinted, boolean locked, boolean pressed, boolean shifted, int enter, int filter) {
        draw(view, canvas, tag);
    }

    protected static ITool getITool(View view) {
        return getModel(view, ITool.class);
    }

    protected static String getString(View view) {
        return getModel(view, String.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T getModel(View view, Class<T> clz) {
        if (view instanceof HorizontalButtons.HorizontalButton) {
            HorizontalButtons.Data data = ((HorizontalButtons.HorizontalButton)view).getData();
            if (data != null && clz.isInstance(data.model)) {
                return (T)data.model;
            }
        }
        if (view instanceof VerticalButtons.VerticalButton) {
            VerticalButtons.Data data = ((VerticalButtons.VerticalButton)view).getData();
            if (data != null && clz.isInstance(data.model)) {
                return (T)data.model;
            }
        }
        return null;
    }
}
