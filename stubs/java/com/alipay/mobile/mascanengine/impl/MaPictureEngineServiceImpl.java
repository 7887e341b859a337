/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.mascanengine.impl;

import android.graphics.Bitmap;

import com.alipay.mobile.mascanengine.MaPictureEngineService;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

public class MaPictureEngineServiceImpl implements MaPictureEngineService {

    @Override
    public MultiMaScanResult process(Bitmap picture) {
        return MaDecoder.decode(picture);
    }
}
