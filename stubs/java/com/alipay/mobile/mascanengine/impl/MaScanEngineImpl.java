/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.mascanengine.impl;

import android.graphics.Bitmap;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

/** Camera-frame engine: a frame with a code goes to the MaScanCallback. */
public class MaScanEngineImpl extends BQCScanEngine {

    @Override
    public boolean process(Bitmap frame, EngineCallback callback) {
        MultiMaScanResult result = MaDecoder.decode(frame);
        if (result == null) {
            return false;
        }
        if (callback instanceof MaScanCallback) {
            ((MaScanCallback) callback).onResultMa(result);
        }
        return true;
    }
}
