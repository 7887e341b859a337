// Stand-in for the Triver SDK's camera view (outside SDK): a preview area that keeps the scene
// settings and frame-capture state; the stand-in host has no camera, so taking a picture ends in
// an error ({error:10, errorMessage}).
package com.alibaba.triver.embed.camera;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class BaseCameraViewFacade implements ICameraViewFacade {
    public interface JSEventDelegate {
        void sendEvent(String eventName, JSONObject params);
    }

    private final JSEventDelegate delegate;
    private Context context;
    private Page outerPage;
    private View cameraView;
    private SceneArgs sceneArgs = SceneArgs.EMPTY();
    private boolean capturing;
    private boolean resumed;

    public BaseCameraViewFacade(JSEventDelegate delegate) {
        this.delegate = delegate;
    }

    public void onCreate(Context context) {
        this.context = context;
    }

    public void setOuterPage(Page page) {
        this.outerPage = page;
    }

    public View obtainCameraView(int width, int height, SceneArgs args) {
        if (cameraView == null) {
            cameraView = new FrameLayout(context);
        }
        requestRender(width, height, args);
        return cameraView;
    }

    public void requestRender(int width, int height, SceneArgs args) {
        if (args != null) {
            sceneArgs = args;
        }
    }

    public void requestRender(int width, int height, Map<String, String> attrs) {
        if (attrs == null) {
            return;
        }
        if (attrs.containsKey("flash")) {
            sceneArgs.setFlash(attrs.get("flash"));
        }
        if (attrs.containsKey("device-position")) {
            sceneArgs.setDevicePosition(attrs.get("device-position"));
        }
    }

    public void takePicture(String quality, boolean needBase64, OnTakePictureListener listener) {
        JSONObject error = new JSONObject();
        error.put("error", 10);
        error.put("errorMessage", "camera not available");
        listener.onPictureError(error);
    }

    public void beginCaptureFame() {
        capturing = true;
    }

    public void endCaptureFrame() {
        capturing = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        capturing = false;
        resumed = false;
    }
}
