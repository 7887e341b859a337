/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice;

public class BQCCameraParam {

    public enum MaEngineType {
        DEFAULT, ALL
    }
}
