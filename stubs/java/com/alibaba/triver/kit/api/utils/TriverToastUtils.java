// Stand-in for the Triver SDK's toast helper (outside SDK).
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.widget.Toast;

public class TriverToastUtils {
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
