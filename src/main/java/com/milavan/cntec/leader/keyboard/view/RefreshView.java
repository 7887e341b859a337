package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame around one scrolling list (the first child a subclass adds). permit() says whether the
 * list may be pulled past its start and its end.
 */
public abstract class RefreshView extends FrameLayout {
    private boolean mPermitStart = true;
    private boolean mPermitEnd = true;

    public RefreshView(Context context) {
        super(context);
    }

    public View getNestedChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void permit(boolean start, boolean end) {
        this.mPermitStart = start;
        this.mPermitEnd = end;
        View child = getNestedChild();
        if (child != null) {
            child.setOverScrollMode(start || end ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
        }
    }

    public boolean isPermitStart() {
        return mPermitStart;
    }

    public boolean isPermitEnd() {
        return mPermitEnd;
    }
}
