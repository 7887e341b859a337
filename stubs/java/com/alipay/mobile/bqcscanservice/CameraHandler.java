/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * The camera of a scan service. Opening it reports the camera's parameters; once the display
 * surface is there the preview runs and frames reach the service
 * ({@link com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl#onCameraFrame}).
 * Camera events come later, as from the camera's thread (posted to the main looper).
 */
public class CameraHandler {

    /** Set when the camera is to be chosen by the context (front camera fallback). */
    public static boolean mConsiderContext;

    private final Object service;
    private Context context;
    private BQCScanCallback callback;
    private boolean open;
    private boolean previewing;
    private long postcode = 1;
    private final Handler cameraThread = new Handler(Looper.getMainLooper());

    public CameraHandler(Object service) {
        this.service = service;
    }

    public void init(Context context, BQCScanCallback callback) {
        init(context, callback, 0);
    }

    public void init(Context context, BQCScanCallback callback, int direction) {
        this.context = context;
        this.callback = callback;
    }

    public void configAndOpenCamera(Map<String, Object> params) {
        cameraThread.post(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
    }

    private void open() {
        if (callback == null || open) {
            return;
        }
        callback.onPreOpenCamera();
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            callback.onError(new BQCScanError(BQCScanError.ErrorType.CameraOpenError, "Fail to connect to camera service"));
            return;
        }
        open = true;
        callback.onCameraOpened();
        callback.onParametersSetted(postcode++);
        callback.onCameraReady();
    }

    /** The display surface is ready: the preview starts. */
    public void onSurfaceViewAvailable() {
        cameraThread.post(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
    }

    private void startPreview() {
        if (!open || previewing || callback == null || !hasDisplay()) {
            return;
        }
        previewing = true;
        callback.onStartingPreview();
        callback.onPreviewFrameShow();
    }

    private boolean hasDisplay() {
        return service instanceof com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl
                && ((com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl) service).hasDisplay();
    }

    public boolean isPreviewing() {
        return open && previewing;
    }

    public void closeCamera() {
        boolean wasOpen = open;
        open = false;
        previewing = false;
        if (wasOpen && callback != null) {
            callback.onCameraClose();
        }
    }

    public void release(long postcode) {
        closeCamera();
    }

    BQCScanCallback getCallback() {
        return callback;
    }
}
