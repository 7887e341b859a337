// Stand-in for the Havana login SDK's large-text mode helper (outside SDK, not served): scales
// the given views' text by 1.25.
package com.ali.user.mobile.utils;

import android.util.TypedValue;
import android.widget.TextView;

public class ElderUtil {
    public static void scaleTextSize(TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * 1.25f);
            }
        }
    }
}
