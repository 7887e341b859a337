/*
 * Hosts a camera preview inside a Unicorn platform view. The constructor builds a
 * BaseCameraViewFacade, reads scene settings from the style map, and places the facade's camera
 * view inside a container that reports size and visibility changes. Size changes ask for a new
 * render with the stored scene args, and visibility changes resume or pause the facade. Script
 * messages reach onReceivedMessage: the first array element is parsed as parameters and the second
 * is taken as a callback id, then the call is routed to photo capture or frame listening. Facade
 * events return through sendEvent to fireEvent, and dispose destroys the facade after the base
 * cleanup.
 */
package com.alibaba.triver.cannal_engine.platformview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.cannal_engine.platformview.core.WXBasePlatformView;
import com.alibaba.triver.embed.camera.BaseCameraViewFacade;
import com.alibaba.triver.embed.camera.ICameraViewFacade;
import com.taobao.weex.bridge.SimpleJSCallback;

import io.unicorn.adapter.weex.UnicornMultiEngine;
import io.unicorn.plugin.platform.BridgeCallback;
import io.unicorn.plugin.platform.PlatformView;
import io.unicorn.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;

public class TRWidgetCameraPlatformView extends WXBasePlatformView implements BaseCameraViewFacade.JSEventDelegate {

    private static final String ACTION_TAKE_PHOTO = "takePhoto";
    private static final String ACTION_FRAME_BEGIN = "frameListenerStart";
    private static final String ACTION_FRAME_END = "frameListenerStop";

    private static final String TYPE_NAME = "camera";

    /**
     * Not final, because the constructor appends mAppId so each instance logs under its own app
     * suffix.
     */
    private String TAG = "TRWidgetPlatformView_Camera_";

    private final BaseCameraViewFacade mCameraViewFacade;

    private final InnerFrameLayout mPlatformViewContainer;
    /**
     * Last size reported by the container; both stay 0 until the first size callback, so the
     * constructor obtains the camera view with 0 by 0.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Assigned only after the listeners are built, so a callback that fires before then sees null
     * and falls back to SceneArgs.EMPTY().
     */
    private final ICameraViewFacade.SceneArgs mSceneArgs;

    public TRWidgetCameraPlatformView(int unicornInstanceId, Context context, HashMap<String, String> params,
                    HashMap<String, Object> styles, HashSet<String> events) {
        super(unicornInstanceId, context, params, styles, events);

        TAG += mAppId;

        this.mCameraViewFacade = new BaseCameraViewFacade(this);
        this.mPlatformViewContainer = new InnerFrameLayout(context)
                .whenSizeChanged(new OnSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                        mWidth = width;
                        mHeight = height;
                        // Guards against a size callback arriving before the final fields are
                        // assigned during construction.
                        if (null != mPlatformViewContainer && null != mCameraViewFacade) {
                            mCameraViewFacade.requestRender(mWidth, mHeight, null == mSceneArgs ? ICameraViewFacade.SceneArgs.EMPTY() : mSceneArgs);
                        }
                    }
                })
                .whenVisibilityChanged(new OnVisibilityChangedListener() {
                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if (null != mCameraViewFacade) {
                            if (visibility == View.VISIBLE) {
                                mCameraViewFacade.onResume();
                            } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
                                mCameraViewFacade.onPause();
                            }
                        }
                    }
                });

        // Resolved before obtainCameraView so the first camera view already uses the configured
        // id, mode, frame size, flash and device position.
        mSceneArgs = resolveSceneArgs(styles);
        mCameraViewFacade.onCreate(context);
        mCameraViewFacade.setOuterPage(mPage);
        mPlatformViewContainer.addView(mCameraViewFacade.obtainCameraView(mWidth, mHeight, mSceneArgs), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Debug builds only: the container gets a light grey background.
        if (RVKernelUtils.isDebug()) {
            //noinspection all
            mPlatformViewContainer.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
    }

    /**
     * Registers the factory under type "camera" for the given engine instance; only the
     * full-argument create builds a view, while the short variant returns null.
     */
    public static void registerSelf(@NonNull UnicornMultiEngine multiEngine, @NonNull String instanceId) {
        multiEngine.registerPlatformView(instanceId, TYPE_NAME, new PlatformViewFactory() {
            @Override
            public PlatformView create(Context context, int unicornInstanceId, String instanceId, HashMap<String, String> params, HashMap<String, Object> styles, HashSet<String> events) {
                return new TRWidgetCameraPlatformView(unicornInstanceId, context, params, styles, events);
            }

            @Override
            public PlatformView create(Context context, int unicornInstanceId, String instanceId) {
                return null;
            }
        });
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onUpdateAttrs(Map<String, String> attrs) {
        // Null or empty updates are dropped without asking the facade for a render.
        if (null == attrs || attrs.isEmpty()) {
            return;
        }
        // Passes the raw attribute map through rather than mSceneArgs.
        mCameraViewFacade.requestRender(mWidth, mHeight, attrs);
    }

    @Override
    public View getView() {
        return mPlatformViewContainer;
    }

    @Override
    public void onReceivedMessage(String method, JSONArray args, BridgeCallback callback) {
        if (TextUtils.isEmpty(method)) {
            RVLogger.e(getLogTag(), "miss action...");
            return;
        }

        // Defaults hold when args is null, empty or fails to parse: params stays an empty object
        // and callbackId stays "", which later makes takePhoto bail out.
        String callbackId = "";
        JSONObject params = new JSONObject();
        try {
            if (args != null && args.length() > 0) {
                params = JSONObject.parseObject(args.getString(0));
                // A null parse result is replaced so the getString and getBooleanValue calls below
                // have an object to read from.
                if (null == params) {
                    params = new JSONObject();
                }
                // With one-element args such as ["{\"quality\":\"high\"}"], params is parsed, then
                // getString(1) throws, the catch logs it and callbackId stays "", so takePhoto
                // logs and returns.
                callbackId = args.getString(1);
            }
        } catch (Exception e) {
            RVLogger.e(getLogTag(), e.getMessage());
        }

        switch (method) {
            case ACTION_TAKE_PHOTO:
                // quality is null when the key is absent; getBooleanValue yields false for a
                // missing flag.
                String quality = params.getString("quality");
                boolean isNeedBase64 = params.getBooleanValue("isNeedBase64");

                final SimpleJSCallback jsCallback = new SimpleJSCallback(mUnicornInstanceId, callbackId);
                // Without both ids the result could not be routed back to the script, so no
                // picture is taken.
                if (TextUtils.isEmpty(mUnicornInstanceId) || TextUtils.isEmpty(callbackId)) {
                    RVLogger.e(getLogTag(), "unicornInstanceId or callbackId is invalid");
                    return;
                }

                // Success and error results go to the same script callback; a null result is
                // dropped and the callback is not invoked.
                mCameraViewFacade.takePicture(quality, isNeedBase64, new ICameraViewFacade.OnTakePictureListener() {
                    @Override
                    public void onPictureTaken(JSONObject result) {
                        if (null != result) {
                            jsCallback.invoke(result);
                        }
                    }

                    @Override
                    public void onPictureError(JSONObject result) {
                        if (null != result) {
                            jsCallback.invoke(result);
                        }
                    }
                });
                break;
            case ACTION_FRAME_BEGIN:
                mCameraViewFacade.beginCaptureFame();
                break;

            case ACTION_FRAME_END:
                mCameraViewFacade.endCaptureFrame();
                break;

            // Unknown method names are ignored without logging.
            default:
                break;
        }
    }

    @Override
    public void dispose() {
        // Base cleanup runs first, then the facade releases the camera.
        super.dispose();
        mCameraViewFacade.onDestroy();
    }

    @Override
    public void sendEvent(String eventName, JSONObject params) {
        super.fireEvent(eventName, params);
    }

    /**
     * Null styles give SceneArgs.EMPTY(); otherwise only keys whose value is non-empty are set.
     * For example, {"mode":"normal","flash":""} sets mode and leaves flash at the SceneArgs
     * default.
     */
    private ICameraViewFacade.SceneArgs resolveSceneArgs(HashMap<String, Object> args) {
        if (null == args) {
            return ICameraViewFacade.SceneArgs.EMPTY();
        }

        ICameraViewFacade.SceneArgs sceneArgs = new ICameraViewFacade.SceneArgs();
        String id = getStringOrNull(args, "id");
        if (!TextUtils.isEmpty(id)) {
            sceneArgs.setId(id);
        }

        String mode = getStringOrNull(args, "mode");
        if (!TextUtils.isEmpty(mode)) {
            sceneArgs.setMode(mode);
        }
        String frameSize = getStringOrNull(args, "frameSize");
        if (!TextUtils.isEmpty(frameSize)) {
            sceneArgs.setFrameSize(frameSize);
        }
        String flash = getStringOrNull(args, "flash");
        if (!TextUtils.isEmpty(flash)) {
            sceneArgs.setFlash(flash);
        }
        String devicePosition = getStringOrNull(args, "devicePosition");
        if (!TextUtils.isEmpty(devicePosition)) {
            sceneArgs.setDevicePosition(devicePosition);
        }
        return sceneArgs;
    }
}
