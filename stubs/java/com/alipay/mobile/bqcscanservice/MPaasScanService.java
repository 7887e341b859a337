/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.Map;

public interface MPaasScanService {
    void serviceInit(Bundle bundle);
    void serviceOut(Bundle bundle);
    void setServiceParameters(Map<String, String> parameters);
    CameraHandler getCameraHandler();
    void setDisplay(TextureView textureView);
    void setDisplay(SurfaceView surfaceView);
    void setScanEnable(boolean enable);
    boolean isTorchOn();
    void setTorch(boolean on);
    void setZoom(int zoom);
    Camera getCamera();
    void setScanRegion(Rect region);
    void setFocusArea(Rect area);
    void setTraceLogger(MPaasLogger.BqcLogger logger);
    boolean regScanEngine(String scanType, Class<? extends BQCScanEngine> engineClass, BQCScanEngine.EngineCallback callback);
    void setScanType(String scanType);
}
