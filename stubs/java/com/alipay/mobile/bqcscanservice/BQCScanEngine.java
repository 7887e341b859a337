/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice;

import android.graphics.Bitmap;

/** A decoder the scan service runs on camera frames. */
public abstract class BQCScanEngine {

    /** Receives an engine's results; each engine has its own callback type. */
    public interface EngineCallback {
    }

    /** Decodes one frame and reports to the callback; true when something was recognized. */
    public abstract boolean process(Bitmap frame, EngineCallback callback);
}
