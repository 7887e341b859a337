/*
 * Layout that moves itself into a chosen parent: show stores the target group, and onShow detaches
 * this view from any other parent before adding it to that group.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ShowLayout extends SplitLayout {
    protected ViewGroup mParent;

    public ShowLayout(Context context) {
        super(context);
    }

    public ShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(ViewGroup group){
        mParent = group;
        onShow();
    }

    /**
     * Nothing happens if the view already sits in mParent. A null group only detaches the view.
     */
    protected void onShow(){
        ViewParent parent = getParent();
        if(parent != mParent){
            if(parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(this);
            }
            if(mParent != null) {
                mParent.addView(this);
            }
        }
    }
}
