/*
 * Wires up the back button of the activity's title bar: install() closes the activity on click,
 * and install(listener) sends the click to the caller instead.
 */
package com.milavan.cntec.leader.module.ui;

import android.app.Activity;
import android.view.View;

import com.milavan.cntec.leader.R;

/**
 * 标题栏安装器
 */
public class CommonTitleManager {

    private Activity mActivity;

    public CommonTitleManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 安装back按钮，默认finishActivity
     */
    public void install() {
        // The button is looked up among the activity's current views, so call this after its
        // content view is set.
        mActivity.findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    public void install(View.OnClickListener l) {
        mActivity.findViewById(R.id.common_title_back).setOnClickListener(l);
    }
}
