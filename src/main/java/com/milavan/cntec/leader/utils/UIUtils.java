package com.milavan.cntec.leader.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.milavan.cntec.leader.MainApplication;

public class UIUtils {
    /**
     * Short toast on the application context; callable from any thread (it is shown from the
     * main thread).
     */
    public static void showToast(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
