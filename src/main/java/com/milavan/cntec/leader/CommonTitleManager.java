/*
 * Wires the back button of the shared title bar in the given activity, either to finish that
 * activity or to a listener the caller supplies.
 */
package com.milavan.cntec.leader;

import android.app.Activity;
import android.view.View;

/**
 * 通用页面标题Manager类
 */
public class CommonTitleManager {

    private Activity mActivity;

    public CommonTitleManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * The activity's content view must already be set, because the back view is looked up by id.
     */
    public void install() {
        mActivity.findViewById(R.id.common_title_back).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
    }

    public void install(View.OnClickListener listener) {
        mActivity.findViewById(R.id.common_title_back).setOnClickListener(listener);
    }
}
