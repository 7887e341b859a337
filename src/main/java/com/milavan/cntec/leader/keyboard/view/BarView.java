/*
 * Provides the dark bar container that hosts a NavigationView and routes key events from its
 * descendants back to the bar. While the bar is attached to a window, a global layout listener
 * pushes the isHigher() result to every direct child that implements HigherEvent on each layout
 * pass. Key events travel upward through onKeyEvent, which finds the BarView whose navigation
 * child contains the source view and hands the event to that bar's onNavigation. Subclasses supply
 * the callbacks and the isHigher decision.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public abstract class BarView extends FrameLayout {

    public final static int BAR_TYPE_NAVIGATION = 1;
    public final static int BAR_TYPE_CANDIDATE  = 2;
    public final static int BAR_TYPE_ASSOCIATION = 3;

    private NavigationView mNavigation;

    public BarView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#333333"));

        mNavigation = new NavigationView(context);

        // The attached flag keeps the layout listener registered at most once, and it is removed
        // on detach so a detached bar does not keep receiving layout callbacks.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            private boolean attached = false;
            private ViewTreeObserver.OnGlobalLayoutListener layout = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // Computed once per layout pass, and only direct children are checked, so a
                    // HigherEvent nested deeper does not receive the value.
                    boolean higher = isHigher();
                    for (int i = 0; i < getChildCount(); ++i) {
                        View view = getChildAt(i);
                        if (view instanceof HigherEvent) {
                            ((HigherEvent)view).setHigher(higher);
                        }
                    }
                }
            };

            @Override public void onViewAttachedToWindow(View v) {
                if (attached) {
                    return;
                }
                attached = true;
                getViewTreeObserver().addOnGlobalLayoutListener(layout);
            }

            @Override public void onViewDetachedFromWindow(View v) {
                if (!attached) {
                    return;
                }
                attached = false;
                getViewTreeObserver().removeGlobalOnLayoutListener(layout);
            }
        });
    }

    protected abstract boolean onNavigation(String key, String param);

    protected abstract boolean onCandidate(String key, String param);

    protected abstract boolean onAssociation(String key, String param);

    protected abstract boolean isHigher();

    public void setBarType(int type) {
        mNavigation.show(this);
    }

    public NavigationView getNavigationView(){
        return mNavigation;
    }

    /**
     * Walks up from the view through its parents. The first time it reaches a step where the
     * parent is a BarView and the current view is that bar's navigation child, it returns that
     * bar's onNavigation result. It returns false once it reaches a parent that is not a View
     * without finding a match.
     */
    public static boolean onKeyEvent(View view, String key, String param) {
        while (view != null) {
            ViewParent vp = view.getParent();
            if (vp instanceof BarView) {
                BarView bv = (BarView)vp;

                if (view == bv.mNavigation) {
                    return bv.onNavigation(key, param);
                }
            }

            if (vp instanceof View) {
                view = (View)vp;
            } else {
                view = null;
            }
        }
        return false;
    }

    public interface HigherEvent {
        void setHigher(boolean higher);
    }
}
