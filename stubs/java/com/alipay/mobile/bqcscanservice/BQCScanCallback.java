/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice;

public interface BQCScanCallback {
    void onCameraFrameRecognized(boolean recognized, long frameCount);
    void onError(BQCScanError error);
    void onParametersSetted(long postcode);
    void onCameraAutoFocus(boolean success);
    void onCameraClose();
    void onCameraOpened();
    void onCameraReady();
    void onCameraManualFocusResult(boolean success);
    void onPreOpenCamera();
    void onOuterEnvDetected(boolean available);
    void onPreviewFrameShow();
    void onCameraParametersSetFailed();
    void onStartingPreview();
    void onSurfaceAvaliable();
    void onSurfaceUpdated();
    void onEngineLoadSuccess();
    void onSetEnable();
}
