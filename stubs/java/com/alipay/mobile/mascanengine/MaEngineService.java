/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.mascanengine;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.mascanengine.impl.MaScanEngineImpl;

/** The MA (QR and bar code) engine. */
public class MaEngineService {

    public void init(Context context, Bundle bundle) {
    }

    public Class<? extends BQCScanEngine> getEngineClazz() {
        return MaScanEngineImpl.class;
    }
}
