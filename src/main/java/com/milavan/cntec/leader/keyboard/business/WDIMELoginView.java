/*
 * Overlay for the not-logged-in state, shown and dismissed by KeyboardBaseView.toggleLogin, with
 * its content inflated from a layout.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.cntec.leader.R;

public class WDIMELoginView extends WDIMEWindow<String> {

    public static final int STATUS_ALL_EMPTY = 1;
    public static final int STATUS_FILTER_EMPTY = 2;
    private View mAll;
    private View mFilter;

    public WDIMELoginView(Context context) {
        super(context);
    }

    public WDIMELoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDIMELoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void create() {
        // Clickable so touches on the overlay stop here instead of reaching the keyboard views
        // below.
        setClickable(true);
        inflate(getContext(), R.layout.keyboard_not_login, this);
        mAll = findViewById(R.id.view_goods_empty_all);
        mFilter = findViewById(R.id.view_goods_empty_filter);
    }

    @Override
    protected void bind(String emptyHint) {

    }

    @Override
    protected void unbind() {

    }
}
