package com.milavan.cnloginsdk.customer.x;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted to the main looper.
 */
public class CnMemberMainThreadUtil {
    private static volatile CnMemberMainThreadUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CnMemberMainThreadUtil getInstance() {
        if (instance == null) {
            synchronized (CnMemberMainThreadUtil.class) {
                if (instance == null) {
                    instance = new CnMemberMainThreadUtil();
                }
            }
        }
        return instance;
    }

    public void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
