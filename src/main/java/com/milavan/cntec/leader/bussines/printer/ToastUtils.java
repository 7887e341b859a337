/*
 * Shows a short toast from any thread, always with an application context so no activity is kept
 * alive by a pending toast, and hands the work to the main looper when called off it.
 */
package com.milavan.cntec.leader.bussines.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.milavan.cntec.leader.MainApplication;

/**
 * Toasts from any thread; a null context falls back to the application.
 */
public class ToastUtils {

    public static void showToast(Context context, final String message) {
        Context target = context != null ? context.getApplicationContext() : MainApplication.getInstance();
        // With no context given and no application instance yet, nothing is shown.
        if (target == null) {
            return;
        }
        final Context toastContext = target;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // A toast must be made on a looper thread, so off the main thread the call is posted and
        // the method returns before the toast appears.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
