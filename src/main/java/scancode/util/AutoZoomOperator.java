package scancode.util;

import android.os.Handler;
import android.os.Looper;

import scancode.as.tool.ToolsCaptureActivity;

/**
 * Zooms the scan camera in step by step when a code is too small to be read.
 */
public class AutoZoomOperator {

    private static final int STEP = 5;
    private static final long STEP_DELAY_MS = 40;

    private ToolsCaptureActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean zooming;

    public AutoZoomOperator(ToolsCaptureActivity activity) {
        this.activity = activity;
    }

    /** Zooms from start towards target in steps; a zoom already running is left alone. */
    public void startAutoZoom(final int target, final int start) {
        if (zooming || activity == null || target <= start) {
            return;
        }
        zooming = true;
        step(start, target);
    }

    private void step(final int current, final int target) {
        if (activity == null) {
            zooming = false;
            return;
        }
        int next = Math.min(current + STEP, target);
        activity.setZoom(next);
        if (next >= target) {
            zooming = false;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step(next, target);
            }
        }, STEP_DELAY_MS);
    }

    public void clearActivity() {
        handler.removeCallbacksAndMessages(null);
        activity = null;
        zooming = false;
    }
}
