/*
 * Keeps a capped list of recent text lines and mirrors it into a TextView that is looked up by id
 * in the given Activity. log and clearLog change the list under its own lock and then call show.
 * show joins the lines with newlines and posts the text to the UI thread, so callers may log from
 * any thread. The cap is static and shared by every instance.
 */
package com.milavan.wenger_base.utils;

import android.app.Activity;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Shows the last lines logged in a TextView of the screen.
 */
public class OnScreenLog {
    private static int sLogCountMax = 20;
    private final Activity mActivity;
    private final TextView mView;
    private final LinkedList<String> mLines = new LinkedList<>();

    public OnScreenLog(Activity activity, int viewId) {
        mActivity = activity;
        mView = (TextView) activity.findViewById(viewId);
    }

    public static void setLogCountMax(int max) {
        sLogCountMax = max;
    }

    public void clearLog() {
        synchronized (mLines) {
            mLines.clear();
        }
        show();
    }

    public void log(String line) {
        synchronized (mLines) {
            mLines.add(line);
            // A loop rather than one removal, so a cap lowered since the last call drops several
            // old lines at once; with a cap of 0 the list stays empty.
            while (mLines.size() > sLogCountMax) {
                mLines.removeFirst();
            }
        }
        show();
    }

    private void show() {
        // The text is built under the lock, and only the finished copy is handed to the UI thread,
        // so the TextView never sees a list in the middle of a change.
        final StringBuilder text = new StringBuilder();
        synchronized (mLines) {
            for (String line : mLines) {
                if (text.length() > 0) text.append('\n');
                text.append(line);
            }
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setText(text.toString());
            }
        });
    }
}
