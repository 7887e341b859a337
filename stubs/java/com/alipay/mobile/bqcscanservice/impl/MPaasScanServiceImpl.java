/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice.impl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.bqcscanservice.MPaasScanService;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MPaasScanServiceImpl implements MPaasScanService {

    /** Services between serviceInit and serviceOut. */
    private static final Set<MPaasScanServiceImpl> LIVE = new LinkedHashSet<>();

    private final CameraHandler cameraHandler = new CameraHandler(this);
    private final Map<String, BQCScanEngine> engines = new HashMap<>();
    private final Map<String, BQCScanEngine.EngineCallback> callbacks = new HashMap<>();
    private Object display;
    private String scanType;
    private boolean scanEnable;
    private boolean torch;

    /**
     * What the camera sees: each running service whose scanning is on hands the frame to the
     * engine of its scan type. True when an engine recognized a code.
     */
    public static boolean onCameraFrame(Bitmap frame) {
        boolean recognized = false;
        for (MPaasScanServiceImpl service : new LinkedHashSet<>(LIVE)) {
            recognized |= service.process(frame);
        }
        return recognized;
    }

    private boolean process(Bitmap frame) {
        BQCScanEngine engine;
        BQCScanEngine.EngineCallback callback;
        synchronized (this) {
            if (!scanEnable || !cameraHandler.isPreviewing() || scanType == null) {
                return false;
            }
            engine = engines.get(scanType);
            callback = callbacks.get(scanType);
        }
        return engine != null && engine.process(frame, callback);
    }

    @Override
    public void serviceInit(Bundle bundle) {
        synchronized (LIVE) {
            LIVE.add(this);
        }
    }

    @Override
    public void serviceOut(Bundle bundle) {
        cameraHandler.closeCamera();
        synchronized (LIVE) {
            LIVE.remove(this);
        }
    }

    @Override
    public void setServiceParameters(Map<String, String> parameters) {
    }

    @Override
    public CameraHandler getCameraHandler() {
        return cameraHandler;
    }

    @Override
    public void setDisplay(TextureView textureView) {
        display = textureView;
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        display = surfaceView;
    }

    public boolean hasDisplay() {
        return display != null;
    }

    @Override
    public synchronized void setScanEnable(boolean enable) {
        scanEnable = enable;
    }

    @Override
    public boolean isTorchOn() {
        return torch;
    }

    @Override
    public void setTorch(boolean on) {
        // Unlike the mPaaS service, which switches the camera's flash, this stub only records the
        // flag, and records it as on only while the preview runs.
        torch = on && cameraHandler.isPreviewing();
    }

    /**
     * Zoom is ignored in this stub, whereas the mPaaS service applies it to the open camera.
     */
    @Override
    public void setZoom(int zoom) {
    }

    /** No platform camera object stands behind this camera. */
    @Override
    public Camera getCamera() {
        return null;
    }

    @Override
    public void setScanRegion(Rect region) {
    }

    @Override
    public void setFocusArea(Rect area) {
    }

    @Override
    public void setTraceLogger(MPaasLogger.BqcLogger logger) {
    }

    @Override
    public synchronized boolean regScanEngine(String type, Class<? extends BQCScanEngine> engineClass, BQCScanEngine.EngineCallback callback) {
        try {
            engines.put(type, engineClass.newInstance());
            callbacks.put(type, callback);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public synchronized void setScanType(String type) {
        scanType = type;
    }
}
