/*
 * Empty-state overlay with two layouts, one for no data at all and one for no results after
 * filtering; the bound Integer status picks which one shows. KeyboardBaseView.toggleEmpty shows it
 * with that status and dismisses it.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.cntec.leader.R;

/**
 * 业务组件-数据空页面
 */

public class WDIMEGoodsEmptyView extends WDIMEWindow<Integer> {
    /**
     * Status values accepted by bind.
     */
    public static final int STATUS_ALL_EMPTY = 1;
    public static final int STATUS_FILTER_EMPTY = 2;
    private View mAll;
    private View mFilter;

    public WDIMEGoodsEmptyView(Context context) {
        super(context);
    }

    public WDIMEGoodsEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDIMEGoodsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void create() {

        inflate(getContext(), R.layout.view_goods_empty, this);
        mAll = findViewById(R.id.view_goods_empty_all);
        mFilter = findViewById(R.id.view_goods_empty_filter);
    }

    @Override
    protected void bind(Integer status) {
        // A null status, or any value other than the two constants, leaves both layouts as they
        // were.
        if (status != null) {
            switch (status) {
                case STATUS_ALL_EMPTY:
                    // Each branch makes one layout visible and the other invisible; INVISIBLE
                    // still reserves its space, so the layout size does not change.
                    if (mAll.getVisibility() != View.VISIBLE) {
                        mAll.setVisibility(View.VISIBLE);
                    }
                    if (mFilter.getVisibility() != View.INVISIBLE) {
                        mFilter.setVisibility(View.INVISIBLE);
                    }
                    break;
                case STATUS_FILTER_EMPTY:
                    if (mAll.getVisibility() != View.INVISIBLE) {
                        mAll.setVisibility(View.INVISIBLE);
                    }
                    if (mFilter.getVisibility() != View.VISIBLE) {
                        mFilter.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Nothing to undo; the layouts keep their last state until the next bind.
     */
    @Override
    protected void unbind() {
    }

}
