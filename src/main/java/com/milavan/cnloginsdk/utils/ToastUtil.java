/*
 * Shows a short toast through the application context, so no activity is held. A null context or
 * message is ignored silently.
 */
package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void Show2UI(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
