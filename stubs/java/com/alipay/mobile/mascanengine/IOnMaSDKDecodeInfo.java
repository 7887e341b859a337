/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.mascanengine;

public interface IOnMaSDKDecodeInfo {
    void onGetMaProportionAndSource(float proportion, int source);
    void onGetMaProportion(float proportion);
    void onGetAvgGray(int avgGray);
    void onGetWhetherFrameBlur(float qualityCode, float blurThreshold, boolean isBlur);
    void onGetRecognizeStage(int stage);
}
