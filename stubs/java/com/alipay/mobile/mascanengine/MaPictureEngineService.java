/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

/** Decodes codes in a still picture (from the album). */
public interface MaPictureEngineService {
    /** The codes found, or null when there is none. */
    MultiMaScanResult process(Bitmap picture);
}
