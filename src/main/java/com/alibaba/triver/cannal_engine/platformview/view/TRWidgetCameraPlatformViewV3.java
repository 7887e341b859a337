/*
 * Provides the same camera preview for the V3 Weex framework. Here configuration arrives through
 * annotated prop setters that fill one shared SceneArgs, and setup runs in onCreated instead of a
 * constructor. onCreated builds the facade and the container, wires size changes to requestRender
 * and visibility to resume or pause, then adds the camera view obtained with whatever scene args
 * the setters have stored by then. Script calls map to annotated methods for frame listening and
 * photo capture, and photo capture has separate success and failure callbacks.
 */
package com.alibaba.triver.cannal_engine.platformview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.cannal_engine.platformview.core.WXBasePlatformView;
import com.alibaba.triver.cannal_engine.platformview.core.WXBasePlatformViewV3;
import com.alibaba.triver.embed.camera.BaseCameraViewFacade;
import com.alibaba.triver.embed.camera.ICameraViewFacade;
import com.taobao.android.weex_framework.bridge.MUSCallback;
import com.taobao.android.weex_framework.platform.JSMethod;
import com.taobao.android.weex_framework.platform.WXComponentProp;

import java.util.Map;

public class TRWidgetCameraPlatformViewV3 extends WXBasePlatformViewV3 implements BaseCameraViewFacade.JSEventDelegate {
    /**
     * Receives the mAppId suffix in onCreated, not at construction.
     */
    private String TAG = "TRWidgetPlatformView_Camera_";

    private static final String TYPE_NAME = "camera";

    /**
     * Null until onCreated runs, which is why the script methods and dispose check it first.
     */
    private BaseCameraViewFacade mCameraViewFacade;

    private WXBasePlatformView.InnerFrameLayout mPlatformViewContainer;
    private int mWidth;
    private int mHeight;

    /**
     * Hyphenated attribute names bound to setFrameSize and setDevicePosition through
     * WXComponentProp.
     */
    public static final String KEY_FRAME_SIZE = "frame-size";
    public static final String KEY_PARAM_DEVICE_POSITION = "device-position";

    /**
     * Created eagerly so the prop setters can store values before onCreated builds the facade.
     */
    private ICameraViewFacade.SceneArgs mSceneArgs = new ICameraViewFacade.SceneArgs();

    public TRWidgetCameraPlatformViewV3(Context context, int unicornInstanceId) {
        super(context, unicornInstanceId);
    }

    @Override
    public View getView() {
        // Returns null if called before onCreated.
        return mPlatformViewContainer;
    }

    @Override
    public void sendEvent(String eventName, JSONObject params) {
        super.fireEvent(eventName, params);
    }

    @WXComponentProp(name = "id")
    public void setId(String id) {
        // Unlike resolveSceneArgs in the other camera view, the setters store values as given,
        // including empty strings.
        mSceneArgs.setId(id);
    }

    @WXComponentProp(name = "mode")
    public void setMode(String mode) {
        mSceneArgs.setMode(mode);
    }

    @WXComponentProp(name = KEY_FRAME_SIZE)
    public void setFrameSize(String frameSize) {
        mSceneArgs.setFrameSize(frameSize);
    }

    @WXComponentProp(name = "flash")
    public void setFlash(String flash) {
        mSceneArgs.setFlash(flash);
    }

    @WXComponentProp(name = KEY_PARAM_DEVICE_POSITION)
    public void setDevicePosition(String devicePosition) {
        mSceneArgs.setDevicePosition(devicePosition);
    }

    @Override
    protected void onCreated() {
        // Base setup runs first so mAppId and mPage are available for the tag and for setOuterPage
        // below.
        super.onCreated();

        TAG += mAppId;

        this.mCameraViewFacade = new BaseCameraViewFacade(this);
        this.mPlatformViewContainer = new WXBasePlatformView.InnerFrameLayout(getContext())
                .whenSizeChanged(new WXBasePlatformView.OnSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                        mWidth = width;
                        mHeight = height;
                        if (null != mPlatformViewContainer && null != mCameraViewFacade) {
                            mCameraViewFacade.requestRender(mWidth, mHeight, null == mSceneArgs ? ICameraViewFacade.SceneArgs.EMPTY() : mSceneArgs);
                        }
                    }
                })
                .whenVisibilityChanged(new WXBasePlatformView.OnVisibilityChangedListener() {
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

        // The facade must be created and given its page before obtainCameraView supplies the view
        // for the container.
        mCameraViewFacade.onCreate(getContext());
        mCameraViewFacade.setOuterPage(mPage);
        // mWidth and mHeight are still 0 here unless a size callback has already fired.
        View view = mCameraViewFacade.obtainCameraView(mWidth, mHeight, mSceneArgs);
        mPlatformViewContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        if (RVKernelUtils.isDebug()) {
            //noinspection all
            mPlatformViewContainer.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
    }

    @Override
    public void onUpdateAttrs(Map<String, String> attrs) {
        super.onUpdateAttrs(attrs);
        if (null == mCameraViewFacade && null == mPlatformViewContainer) {
            return;
        }
        // Forwards the attribute map itself, not the accumulated mSceneArgs.
        mCameraViewFacade.requestRender(mWidth, mHeight, attrs);
    }

    @JSMethod
    public void frameListenerStart() {
        if (null != mCameraViewFacade) {
            mCameraViewFacade.beginCaptureFame();
        }
    }

    @JSMethod
    public void frameListenerStop() {
        if (null != mCameraViewFacade) {
            mCameraViewFacade.endCaptureFrame();
        }
    }

    @JSMethod
    public void takePhoto(JSONObject params, final MUSCallback success, final MUSCallback failure) {
        if (null == mCameraViewFacade) {
            return;
        }

        // Defaults apply when params is null: "normal" quality, no base64.
        String quality = "normal";

        boolean isNeedBase64 = false;

        if (null != params) {
            // For {"isNeedBase64":true} this gives quality "normal" and base64 true, whereas the
            // other camera view would pass a null quality.
            quality = params.containsKey("quality") ? params.getString("quality") : "normal";
            isNeedBase64 = params.getBooleanValue("isNeedBase64");
        }

        // Taken pictures go to success and errors to failure; a null result or a null callback
        // means nothing is invoked.
        mCameraViewFacade.takePicture(quality, isNeedBase64, new ICameraViewFacade.OnTakePictureListener() {
            @Override
            public void onPictureTaken(JSONObject result) {
                if (null != result) {
                    if (null != success) {
                        success.invoke(new Object[]{result});
                    }
                }
            }

            @Override
            public void onPictureError(JSONObject result) {
                if (null != result) {
                    if (null != failure) {
                        failure.invoke(new Object[]{result});
                    }
                }
            }
        });
    }

    @Override
    public void dispose() {
        super.dispose();
        // Guarded because dispose can run without onCreated having created the facade.
        if (null != mCameraViewFacade) {
            mCameraViewFacade.onDestroy();
        }
    }
}
