/*
 * Hosts a camera preview that scans codes with the mPaaS scan service, driven by the host
 * FragmentActivity's lifecycle. ON_CREATE and ON_RESUME each post a task after 200 ms: the first
 * creates the service in prepare and the second opens the camera in autoStartScan. The service
 * then calls back through mBqcCallback. When parameters are set, postcode is stored and the
 * display and MA recognition engine are attached; a preview frame sets the scan region and enables
 * scanning. Each recognized result re-arms scanning before reaching the OnResultListener, ON_PAUSE
 * releases the camera with postcode, and ON_DESTROY closes the camera and shuts the service down.
 */
package com.milavan.cntec.leader.module.weex.scan;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.milavan.cntec.leader.R;

import java.util.HashMap;
import java.util.Map;

import scancode.widget.APTextureView;
import scancode.widget.ScanType;

public class QRCodeView extends FrameLayout {

    private APTextureView mSurfaceView;
    private FragmentActivity mActivity;
    private Rect mScanRect;
    private MPaasScanService mBqcScanService;
    private CameraHandler mCameraScanHandler;
    /**
     * Set only once the service reports its parameters; configPreviewAndRecognitionEngine does
     * nothing before that.
     */
    private boolean mBqcServiceSetup;
    /**
     * Stays true until the first delayed resume runs, and until then surface-available callbacks
     * are ignored.
     */
    private boolean mFirstOnResume = true;
    /**
     * Code from onParametersSetted, handed back to release on pause; it is -1 until parameters are
     * reported.
     */
    private long postcode = -1;
    private final LifecycleListener mLifecycleListener = new LifecycleListener();
    private OnResultListener mOnResultListener;
    private OnResultListenerInner mOnResultListenerInner;
    private View mTargetView;

    public QRCodeView(Context context) {
        super(context);
        initialize(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public interface OnResultListener {
        void onResult(MultiMaScanResult scanResult);
    }

    public void setOnResultListener(OnResultListener listener) {
        mOnResultListener = listener;
    }

    private void initialize(Context context, AttributeSet attrs) {
        // The context must be a FragmentActivity; any other context makes this cast throw, so the
        // view cannot be built elsewhere.
        mActivity = (FragmentActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_qr_code, this, true);
        mSurfaceView = (APTextureView) view.findViewById(R.id.qrcodeSurfaceView);
        mTargetView = view.findViewById(R.id.v_target);
        mOnResultListenerInner = new OnResultListenerInner();
        if (mActivity != null) {
            mActivity.getLifecycle().addObserver(mLifecycleListener);
        }
    }

    /**
     * Creates the scan service and its camera handler; the torch, zoom and preview calls check for
     * null, so before this runs they do nothing.
     */
    public void prepare() {
        mBqcScanService = new MPaasScanServiceImpl();
        mBqcScanService.serviceInit(null);
        mCameraScanHandler = mBqcScanService.getCameraHandler();
    }

    private class LifecycleListener implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate(LifecycleOwner owner) {
            // Both lifecycle handlers post on the main looper with the same 200 ms delay, so when
            // ON_CREATE comes before ON_RESUME, prepare runs before autoStartScan; exceptions in
            // either are printed and dropped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume(LifecycleOwner owner) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFirstOnResume = false;
                    try {
                        autoStartScan();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause(LifecycleOwner owner) {
            // Releases the camera using postcode from the last onParametersSetted, while the scan
            // service itself is kept for the next resume.
            if (mBqcScanService != null) {
                mCameraScanHandler.onSurfaceViewAvailable();
            }
            if (mBqcScanService != null && mCameraScanHandler != null) {
                mCameraScanHandler.release(postcode);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(LifecycleOwner owner) {
            // Closes the camera before shutting the service down, then stops observing the
            // lifecycle.
            realStopPreview();
            if (mBqcScanService != null) {
                mBqcScanService.serviceOut(null);
            }
            owner.getLifecycle().removeObserver(mLifecycleListener);
        }
    }

    private final BQCScanCallback mBqcCallback = new BQCScanCallback() {
        @Override
        public void onCameraOpened() {

        }

        @Override
        public void onPreviewFrameShow() {
            // Each preview-frame callback hops to the UI thread to run initScanRect, unless the
            // activity is finishing.
            if (!mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initScanRect();
                    }
                });
            }
        }

        @Override
        public void onSurfaceAvaliable() {
            // Surface availability is forwarded only after the first delayed resume has cleared
            // mFirstOnResume.
            if (!mFirstOnResume) {
                if (mBqcScanService != null) {
                    mCameraScanHandler.onSurfaceViewAvailable();
                }
            }
        }

        @Override
        public void onEngineLoadSuccess() {

        }

        @Override
        public void onCameraClose() {

        }

        @Override
        public void onCameraReady() {

        }

        @Override
        public void onCameraAutoFocus(boolean b) {

        }

        @Override
        public void onCameraManualFocusResult(boolean b) {

        }

        @Override
        public void onCameraParametersSetFailed() {

        }

        @Override
        public void onError(BQCScanError e) {
            if (mActivity.isFinishing()) {
                return;
            }

            // Only camera-open and unsupported-scan-type errors show a toast; every other error is
            // ignored.
            if (e.type.equals(BQCScanError.ErrorType.CameraOpenError) ||
                    e.type.equals(BQCScanError.ErrorType.ScanTypeNotSupport)) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "无法开启摄像头，请检查示例应用是否有访问摄像头的权限，或重启设备后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onParametersSetted(final long pcode) {
            // Stores the code and attaches preview and engine on the UI thread, skipped while the
            // activity is finishing.
            if (!mActivity.isFinishing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postcode = pcode;
                        // 第一次进来，直接去设置BQC与画面有关的东西
                        mBqcServiceSetup = true;
                        configPreviewAndRecognitionEngine();
                    }
                });

            }
        }

        @Override
        public void onSurfaceUpdated() {

        }

        @Override
        public void onCameraFrameRecognized(boolean b, long l) {

        }

        @Override
        public void onStartingPreview() {

        }

        @Override
        public void onPreOpenCamera() {

        }

        @Override
        public void onSetEnable() {

        }

        @Override
        public void onOuterEnvDetected(boolean isCurEnvHasAvailableScanEnv) {

        }
    };

    /**
     * Binds the camera handler to this activity and callback, then opens the camera; preview and
     * engine setup continue only from the service callbacks.
     */
    private void autoStartScan() {
        if (mCameraScanHandler != null) {
            mCameraScanHandler.init(mActivity, mBqcCallback);
        }
        // 先open 相机，然后再把surfaceView 获取到
        // 获得可用surfaceView，设定扫码框
        // start扫码
        startPreview();
    }

    // 真正开启预览。
    public void startPreview() {
        // The params ask for frame recognition callbacks; configAndOpenCamera opens the camera and
        // setScanEnable turns scanning on.
        Map<String, Object> params = initCameraControlParams();
        if (mCameraScanHandler != null) {
            mCameraScanHandler.configAndOpenCamera(params);
        }

        if (mBqcScanService != null) {
            mBqcScanService.setScanEnable(true);
        }
    }

    private Map<String, Object> initCameraControlParams() {
        Map<String, Object> params = new HashMap<>();
        // 开启预览帧回调
        params.put("key_enable_frame_recog_callback", "yes");
        return params;
    }

    // 设置预览画面并注册识别引擎
    private void configPreviewAndRecognitionEngine() {
        // 如果扫码服务已经初始化，可以去开始扫码
        if (mSurfaceView != null && mBqcServiceSetup) {
            mBqcScanService.setDisplay(mSurfaceView);
            mCameraScanHandler.onSurfaceViewAvailable();

            // A new MA engine service is created each time this runs, and its engine class is
            // registered for the MA scan type with OnResultListenerInner receiving results.
            MaEngineService service = new MaEngineService();
            service.init(mActivity, null);
            mBqcScanService.regScanEngine(ScanType.SCAN_MA.toBqcScanType(), service.getEngineClazz(),
                    mOnResultListenerInner);
        }
    }

    private void initScanRect() {
        // The region is computed once; if getScanRect returns null, it is retried on the next
        // preview frame.
        if (mScanRect == null) {
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            // These hold screen pixel counts from DisplayMetrics.
            float screenDpWidth = dm.widthPixels;
            float screenDpHeight = dm.heightPixels;

            // 设置取图区域
            mScanRect = QRCodeUtils.getScanRect(mBqcScanService.getCamera(), (int) screenDpWidth, (int) screenDpHeight, mTargetView);

            Log.e("initScanRect", "mSurfaceView w: " + mSurfaceView.getWidth() + " h: " + mSurfaceView.getHeight());
            Log.e("initScanRect", "mTargetView w: " + mTargetView.getWidth() + " h: " + mTargetView.getHeight());
            Log.e("initScanRect", "screenDpWidth: " + screenDpWidth + " screenDpHeight: " + screenDpHeight);
        }


        // The region is reapplied and scanning re-armed on every preview-frame callback.
        if (mBqcScanService != null) {
            mBqcScanService.setScanRegion(mScanRect);
        }

        // 实际BQC start
        resumeScan();
    }

    public void realStopPreview() {
        if (mCameraScanHandler != null) {
            mCameraScanHandler.closeCamera();
        }
    }

    private void resumeScan() {
        if (mBqcScanService == null) {
            return;
        }
        // Scanning is turned off and the MA scan type set, then this view's message queue turns
        // scanning back on 500 ms later, so recognition pauses that long after each call.
        mBqcScanService.setScanEnable(false);
        mBqcScanService.setScanType(ScanType.SCAN_MA.toBqcScanType());
        // 延迟后重新开启扫码
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mBqcScanService.setScanEnable(true);
            }
        }, 500);
    }

    /**
     * Receives recognition callbacks from the registered engine and acts only on decoded results.
     */
    private class OnResultListenerInner implements MaScanCallback, IOnMaSDKDecodeInfo {
        @Override
        public void onGetAvgGray(int i) {

        }

        @Override
        public void onGetRecognizeStage(int i) {

        }

        @Override
        public void onGetWhetherFrameBlur(float v, float v1, boolean b) {

        }

        @Override
        public void onGetMaProportion(float v) {

        }

        @Override
        public void onGetMaProportionAndSource(float v, int i) {

        }

        @Override
        public void onResultMa(MultiMaScanResult maScanResult) {
            // Scanning is re-armed before the result is handed on, so each result starts a 500 ms
            // pause.
            resumeScan();
            if (mOnResultListener != null) {
                mOnResultListener.onResult(maScanResult);
            }
        }
    }

    public void setTorch(boolean on) {
        if (null != mBqcScanService)
            mBqcScanService.setTorch(on);
    }

    /**
     * Reports false before prepare has created the service.
     */
    public boolean isTorchOn() {
        if (null != mBqcScanService)
            return mBqcScanService.isTorchOn();
        return false;
    }

    public void setZoom(int begin) {
        if (null != mBqcScanService)
            mBqcScanService.setZoom(begin);
    }

    public void revertZoom() {
        if (null != mBqcScanService)
            mBqcScanService.setZoom(Integer.MIN_VALUE);
    }

}
