/*
 * Shared base for keyboard overlay windows such as the empty and login views; each constructor
 * just forwards to TransitionWindow, which supplies the show, dismiss and touch rules.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 组件基类
 */

public abstract class WDIMEWindow<T> extends TransitionWindow<T> {
    public WDIMEWindow(Context context) {
        super(context);
    }

    public WDIMEWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDIMEWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
