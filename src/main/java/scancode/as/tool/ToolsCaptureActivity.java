/*
 * Runs a camera code scanner on top of the mPaaS scan service and returns the first decoded text
 * as the activity result extra "scan_result", also posting it as a LeaderEvent when the caller
 * passed a "resultEventName" extra. onCreate builds the service, camera handler and ScanHandler,
 * then either starts the camera or asks for permissions. The camera callbacks in bqcCallback drive
 * the rest: onParametersSetted marks the service ready and binds the display and engines, and
 * onPreviewFrameShow sizes the scan region. The pauseOrResume flag makes these callbacks stop
 * acting after onPause. onPause closes and releases the camera, and onDestroy tears down the
 * service, loggers and executor.
 */
package scancode.as.tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.ma.MaLogger;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanCallback;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.BQCScanError;
import com.alipay.mobile.bqcscanservice.CameraHandler;
import com.alipay.mobile.bqcscanservice.MPaasLogger;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import scancode.camera.MPaasScanServiceFactory;
import scancode.camera.ScanHandler;
import scancode.executor.ScanExecutor;
import scancode.util.AutoZoomOperator;
import scancode.util.ImmersionUtils;
import scancode.widget.APTextureView;
import scancode.widget.ScanType;
import scancode.widget.ma.ToolScanTopView;

/**
 * ARouter path other modules use to open this screen; they may put "resultEventName" in the extras
 * to also receive the result through EventBus.
 */
@Route(path = "/go/scan")
public class ToolsCaptureActivity extends Activity implements ScanHandler.ScanResultCallbackProducer {

    private final String TAG = "ToolsCaptureActivity";
    /**
     * Request code for the image picker started by selectPic; onActivityResult matches on it.
     */
    private static final int LOCAL_PICS_REQUEST = 2;
    /**
     * Read from the launch extras; when it is not blank, a successful camera scan also posts a
     * LeaderEvent with this name.
     */
    private String resultEventName;

    private ToolScanTopView mScanTopView;
    private APTextureView mTextureView;

    /**
     * Current recognition settings; setScanType replaces them, and
     * configPreviewAndRecognitionEngine applies them again each time the display is bound.
     */
    private ScanType mScanType = ScanType.SCAN_MA;
    private BQCCameraParam.MaEngineType mEngineType = BQCCameraParam.MaEngineType.DEFAULT;

    private ScanHandler scanHandler;

    /**
     * Set to true only in onParametersSetted, on the UI thread; configPreviewAndRecognitionEngine
     * does nothing until it is true.
     */
    private boolean bqcServiceSetup;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; on the SurfaceView path it is the
     * second condition for binding the display.
     */
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;

    /**
     * True once a scan was started from onCreate or from the permission result, so onResume does
     * not start the camera a second time; onPause sets it back to false so the next resume
     * restarts the camera.
     */
    private boolean firstAutoStarted = false;
    private boolean isPermissionGranted = false;
    /**
     * 0 before the first resume, 1 after onResume, -1 after onPause; several camera callbacks
     * return early while it is -1.
     */
    private int pauseOrResume = 0;
    /**
     * Computed once, on the first preview frame that finds it null, and reused after that.
     */
    private Rect scanRect;
    private AutoZoomOperator autoZoomOperator;
    private MPaasScanService bqcScanService;
    private CameraHandler cameraScanHandler;

    /**
     * Once true, setScanType leaves scanning disabled and onResume does not restart the camera;
     * only restartScan clears it.
     */
    private boolean scanSuccess = false;
    /**
     * Code handed over by onParametersSetted and passed to cameraScanHandler.release in onPause;
     * it stays -1 until camera parameters are set.
     */
    private long postcode = -1;
    /**
     * Chosen once in onCreate; true selects the SurfaceView preview and false selects
     * APTextureView, and the service is told which through "scan_use_new_surface".
     */
    private boolean mUseNewSurface = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while scanning and turns it on if it is off when the activity is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resultEventName = bundle.getString("resultEventName");
        }

        // Zero resource ids turn off the open animation for this activity.
        overridePendingTransition(0, 0);

        //全透状态栏
        if (ImmersionUtils.isSupportImmersion() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_scan);

        // Must be set before the service parameters below and before initViews, because both read
        // it.
        mUseNewSurface = isSkiaGlOpen();

        // Paired with ScanExecutor.close in onDestroy.
        ScanExecutor.open();
        autoZoomOperator = new AutoZoomOperator(this);

        bqcScanService = MPaasScanServiceFactory.getMPaasScanService(this);
        // The service is initialised before the camera handler is taken from it and before the
        // ScanHandler is given it.
        bqcScanService.serviceInit(null);
        Map<String, String> para = new HashMap<>();
        para.put("scan_use_new_surface",mUseNewSurface?"yes":"no");
        bqcScanService.setServiceParameters(para);

        cameraScanHandler = bqcScanService.getCameraHandler();
        // Created here so that autoStartScan can call setContext on it; onResume and the other
        // entry points recreate it only if it is null.
        scanHandler = new ScanHandler();
        scanHandler.setBqcScanService(bqcScanService);
        enableSdkLog();

        // Both permissions must already be granted to start at once; otherwise both are requested
        // under code 1, and onRequestPermissionsResult starts the scan.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            isPermissionGranted = true;
            firstAutoStarted = true;
            try {
                // Opens the camera before initViews has run, so the preview view may not exist
                // yet; binding the display waits in configPreviewAndRecognitionEngine until the
                // service reports its parameters and a view is present.
                autoStartScan();
            } catch (Exception e) {
                Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            }, 1);
        }

        // Registers a BQC logger that drops every message and reports itself as not debuggable.
        MPaasLogger.registerBqcLogger(new MPaasLogger.BqcLogger() {

            @Override
            public void i(String tag, String msg) {
            }

            @Override
            public void d(String tag, String msg) {
            }

            @Override
            public void v(String tag, String msg) {
            }

            @Override
            public void w(String tag, String msg) {
            }

            @Override
            public void e(String tag, String msg) {
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {
            }

            @Override
            public boolean isDebuggable() {
                return false;
            }
        });
        // Forwards engine log calls to android.util.Log under the caller's own tag;
        // MaLogger.unRegisterLogger in onDestroy removes the registration.
        MaLogger.registerLogger(new MaLogger.MaEngineLogger() {
            @Override
            public void v(String tag, String msg) {
                Log.v(tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {
                Log.e(tag, msg, throwable);
            }

            public boolean isDebuggable() {
                return true;
            }
        });

        initViews();
    }

    /**
     * Shows one of the two preview views depending on mUseNewSurface, makes a first attempt at
     * binding the engine, and then connects the top view.
     */
    private void initViews() {
        Log.d(TAG, "mUseNewSurface= " + mUseNewSurface);
        if (mUseNewSurface) {
            mSurfaceView = findViewById(R.id.qrcodeSurfaceView);
            mSurfaceView.setVisibility(View.VISIBLE);
            // On the SurfaceView path the holder only exists after surfaceCreated, so that
            // callback stores it and tries the binding again.
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mSurfaceHolder = holder;
                    configPreviewAndRecognitionEngine();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mSurfaceHolder = null;
                }
            });
        } else {
            mTextureView = findViewById(R.id.textureView);
            mTextureView.setVisibility(View.VISIBLE);
        }
        // On the TextureView path this is the first attempt; it binds nothing unless
        // onParametersSetted has already set bqcServiceSetup.
        configPreviewAndRecognitionEngine();

        mScanTopView = findViewById(R.id.top_view);
        // The top view reports user actions back through topViewCallback and receives this
        // activity through attachActivity.
        mScanTopView.setTopViewCallback(topViewCallback);
        mScanTopView.attachActivity(this);
    }

    /**
     * Called from initViews, surfaceCreated and onParametersSetted; both the service and the view
     * must be ready, so whichever of them arrives second does the work. In either branch the
     * display is set, the camera handler is told the surface exists, all engines are registered,
     * and the scan type is forced back on.
     */
    private void configPreviewAndRecognitionEngine() {
        if (!mUseNewSurface) {
            if (null != mTextureView && bqcServiceSetup) {
                bqcScanService.setDisplay(mTextureView);
                cameraScanHandler.onSurfaceViewAvailable();

                if (scanHandler == null) {
                    scanHandler = new ScanHandler();
                    scanHandler.setBqcScanService(bqcScanService);
                }
                scanHandler.registerAllEngine(false);
                // Passing true applies the type again even when it has not changed, which
                // re-enables scanning on the new engines.
                setScanType(mScanType, mEngineType, true);
            }
        } else {
            if (bqcServiceSetup && null != mSurfaceHolder) {
                if (scanHandler == null) {
                    scanHandler = new ScanHandler();
                    scanHandler.setBqcScanService(bqcScanService);
                }
                bqcScanService.setDisplay(mSurfaceView);
                cameraScanHandler.onSurfaceViewAvailable();

                scanHandler.registerAllEngine(false);
                setScanType(mScanType, mEngineType, true);
            }
        }
    }

    /**
     * Acts when forced or when the type changes. For example, with SCAN_MA current, calling it
     * with SCAN_MA and false does nothing, while calling it with true disables scanning, stores
     * the type, and enables scanning again.
     */
    public void setScanType(ScanType type, BQCCameraParam.MaEngineType engineType, boolean forecMaFromCamera) {
        if ((forecMaFromCamera || mScanType != type) && null != bqcScanService) {
            scanHandler.disableScan();
            mScanType = type;
            mEngineType = engineType;
            scanHandler.setScanType(mScanType, mEngineType);
            // Scanning stays off while a picked picture is being recognised or after a result was
            // already found.
            if (!albumRecognizing && !scanSuccess) {
                scanHandler.enableScan();
            }
        }
    }

    public interface ResultListener {
        void result(String s);
    }

    private void autoStartScan() {
        autoStartScan(0);
    }

    /**
     * Direction is passed to cameraScanHandler.init, and 1 is the value the front-camera guide
     * dialog uses; for 1 the static CameraHandler.mConsiderContext is set before init. setContext
     * lets the ScanHandler call makeScanResultCallback on this activity, and startPreview then
     * opens the camera.
     */
    private void autoStartScan(int direction) {
        if (direction == 1) {
            CameraHandler.mConsiderContext = true;
        }
        cameraScanHandler.init(this, bqcCallback, direction);
        scanHandler.setContext(this, this);
        startPreview();
    }

    /**
     * Does nothing while the activity is finishing; otherwise it shows a dialog whose OK button
     * closes the screen.
     */
    void showPermissionDenied() {
        if (isFinishing()) {
            return;
        }
        String msg = getString(R.string.camera_no_permission);
        showAlertDialog(msg);
    }

    @Override
    public BQCScanEngine.EngineCallback makeScanResultCallback(ScanType type) {
        BQCScanEngine.EngineCallback callback = null;
        if (type == ScanType.SCAN_MA) {
            callback = new MaScanCallbackWithDecodeInfoSupport() {
                @Override
                public void onResultMa(MultiMaScanResult multiMaScanResult) {
                    // Marked first so that any later setScanType or onResume leaves scanning off.
                    scanSuccess = true;

                    if (scanHandler != null) {
                        scanHandler.disableScan();
                        scanHandler.shootSound();
                    }

                    Intent intent = new Intent();
                    // Only the first entry of maScanResults is used, even when several codes were
                    // decoded in one frame.
                    intent.putExtra("scan_result", multiMaScanResult.maScanResults[0].text);
                    // The result goes back both through setResult and, when a resultEventName was
                    // given, through EventBus; finish then closes the scanner.
                    setResult(RESULT_OK, intent);

                    if(StringUtils.isNotBlank(resultEventName)){
                        LeaderEvent event = new LeaderEvent(resultEventName);
                        event.arg1 = multiMaScanResult.maScanResults[0].text;
                        EventBus.getDefault().post(event);
                    }
                    finish();
                }

                @Override
                public void onGetMaProportionAndSource(float v, int i) {

                }

                @Override
                public void onGetMaProportion(float proportion) {
                    if (mScanTopView != null) {
                        // Passes the engine's code proportion and average gray level on to the top
                        // view.
                        mScanTopView.onGetMaProportion(proportion);
                    }
                }

                @Override
                public void onGetAvgGray(int avgGray) {
                    if (mScanTopView != null) {
                        mScanTopView.onGetAvgGray(avgGray);
                    }
                }

                @Override
                public void onGetWhetherFrameBlur(float qualityCode, float mOppoBlurThreshold, boolean isBlur) {
                }

                @Override
                public void onGetRecognizeStage(int stage) {
                }

            };
        }
        return callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (permissions != null && grantResults != null) {
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            showPermissionDenied();
                            break;
                        } else {
                            isPermissionGranted = true;
                            firstAutoStarted = true;
                            try {
                                autoStartScan();
                            } catch (Exception e) {
                                Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the camera with the fixed parameters plus frame callback support, then enables
     * scanning unless a picked picture is being recognised.
     */
    public void startPreview() {
        Map<String, Object> cameraParams = initCameraControlParams();
        cameraParams.put("key_support_frame_callback", "yes");
        cameraScanHandler.configAndOpenCamera(cameraParams);

        if (!albumRecognizing) {
            bqcScanService.setScanEnable(true);
        }
    }

    /**
     * Fixed camera settings sent to configAndOpenCamera as literal strings the service interprets.
     */
    private Map<String, Object> initCameraControlParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("support_picture_size", "no");
        params.put("enable_compatible", "no");
        params.put("merge_camera_param", ",,,,yes,,no,wx,,");
        return params;
    }

    /**
     * Reports false when there is no service.
     */
    public boolean isTorchOn() {
        if (bqcScanService != null) {
            return bqcScanService.isTorchOn();
        }
        return false;
    }

    /**
     * Starts the zoom operator with the given value and 0 as its second argument.
     */
    public void startContinueZoom(int i) {
        if (autoZoomOperator != null) {
            autoZoomOperator.startAutoZoom(i, 0);
        }
    }

    public void setZoom(int zoom) {
        if (bqcScanService != null) {
            bqcScanService.setZoom(zoom);
        }
    }

    public void revertZoom() {
        if (bqcScanService != null) {
            // Passes Integer.MIN_VALUE to setZoom instead of a zoom level.
            bqcScanService.setZoom(Integer.MIN_VALUE);
        }
    }

    /**
     * Handles actions raised by ToolScanTopView: picking a picture, the torch, album results, and
     * stopping or restarting the preview.
     */
    private ToolScanTopView.TopViewCallback topViewCallback = new ToolScanTopView.TopViewCallback() {

        @Override
        public void selectPic() {
            Intent intent = null;
            // Lets the user pick any image; the chosen Uri arrives in onActivityResult and goes to
            // the top view for recognition.
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, LOCAL_PICS_REQUEST);
        }

        @Override
        public void clearSurface() {
        }

        @Override
        public boolean turnTorch() {
            if (bqcScanService != null) {
                boolean now = bqcScanService.isTorchOn();
                bqcScanService.setTorch(!now);
                // Returns the state read back from the service after the change, not the requested
                // state, so the top view shows what the torch actually did.
                return bqcScanService.isTorchOn();
            }
            return false;
        }

        @Override
        public void turnEnvDetection(boolean b) {

        }

        @Override
        public void onAlbumResult(MaScanResult[] maScanResults) {
            // Unlike the camera path, an album result does not finish the activity; it stops
            // camera scanning and hands the results to the top view.
            scanSuccess = true;

            albumRecognizing = false;
            if (scanHandler != null) {
                scanHandler.disableScan();
            }
            if (mScanTopView != null) {
                mScanTopView.onResultMa(maScanResults);
            }
        }

        @Override
        public void setOnAlbumRecognized(boolean albumRecognized) {
            // While true, startPreview and setScanType leave scanning disabled.
            albumRecognizing = albumRecognized;
        }

        @Override
        public void startPreview() {
            if (scanHandler == null) {
                scanHandler = new ScanHandler();
                scanHandler.setBqcScanService(bqcScanService);
            }

            // Starts the camera again only when the service reports that it has no camera.
            if (bqcScanService != null && bqcScanService.getCamera() == null) {
                autoStartScan();
            }
        }

        @Override
        public void stopPreview(boolean b) {
            // The boolean argument is ignored.
            realStopPreview();
        }

        @Override
        public void scanSuccess() {
            scanSuccess = true;
        }
    };

    /**
     * Closes the camera, then disables scanning; onPause calls it only when permission was
     * granted.
     */
    private void realStopPreview() {
        cameraScanHandler.closeCamera();
        scanHandler.disableScan();
    }

    /**
     * Set through setOnAlbumRecognized and cleared by onAlbumResult.
     */
    private boolean albumRecognizing = false;

    /**
     * Enables scanning again and clears scanSuccess so that results are delivered again; it does
     * nothing when there is no handler.
     */
    public void restartScan() {
        if (scanHandler != null) {
            scanHandler.enableScan();
            scanSuccess = false;
        }
    }

    /**
     * Runs on the UI thread after a preview frame is shown, so the active view has real width and
     * height. The scan region is computed only once from the camera and those sizes, while the
     * focus area is read from the top view on every call.
     */
    private void initScanRect() {
        int sw, sh;
        if (!mUseNewSurface) {
            sw = mTextureView.getWidth();
            sh = mTextureView.getHeight();
        } else {
            sw = mSurfaceView.getWidth();
            sh = mSurfaceView.getHeight();
        }

        mScanTopView.onStartScan();
        if (null == scanRect) {
            scanRect = mScanTopView.getScanRect(bqcScanService.getCamera(), sw, sh);
            Log.d(TAG, "cropWidth: " + mScanTopView.getCropWidth());
        }

        bqcScanService.setScanRegion(scanRect);
        Rect focusRect = mScanTopView.getScanRegion();
        bqcScanService.setFocusArea(focusRect);
    }

    /**
     * Camera and service events; work that touches views or activity state is posted with
     * runOnUiThread.
     */
    private BQCScanCallback bqcCallback = new BQCScanCallback() {
        @Override
        public void onCameraFrameRecognized(boolean b, long l) {

        }

        public void onFirstFrameRecognized() {

        }

        @Override
        public void onError(BQCScanError bqcScanError) {
            Log.d(TAG, "onError(),error=" + bqcScanError.msg);
            // Errors that arrive after onPause or while finishing are ignored, so no dialog
            // appears on a screen that is going away.
            if (pauseOrResume == -1) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            // A missing camera, matched by its exact message text, offers to retry with direction
            // 1; any other error shows a dialog that closes the screen.
            if (bqcScanError != null && TextUtils.equals(bqcScanError.msg, "Requested camera does not exist")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFrontCameraScanGuideDialog(getString(R.string.back_camera_error_msg));
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialog(getString(R.string.camera_open_error));
                    }
                });
            }
        }

        @Override
        public void onParametersSetted(final long pcode) {
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saves the code needed for release in onPause, marks the service ready, and
                    // retries binding the display on the UI thread.
                    postcode = pcode;
                    bqcServiceSetup = true;
                    configPreviewAndRecognitionEngine();
                }
            });
        }

        public void onCameraErrorResult(int i) {
        }

        @Override
        public void onCameraAutoFocus(boolean b) {
        }

        @Override
        public void onCameraClose() {
        }

        @Override
        public void onCameraOpened() {
            // Returns early after onPause and does nothing otherwise.
            if (pauseOrResume == -1) {
                return;
            }
        }

        @Override
        public void onCameraReady() {
        }

        @Override
        public void onCameraManualFocusResult(boolean b) {
        }

        @Override
        public void onPreOpenCamera() {
        }

        @Override
        public void onOuterEnvDetected(boolean b) {
        }

        @Override
        public void onPreviewFrameShow() {
            if (pauseOrResume == -1) {
                return;
            }
            if (isFinishing()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sizes the scan region once frames are actually shown.
                    initScanRect();
                }
            });
        }

        @Override
        public void onCameraParametersSetFailed() {
        }

        @Override
        public void onStartingPreview() {
        }

        @Override
        public void onSurfaceAvaliable() {
            // Forwards surface availability to the camera handler unless the activity is paused.
            if (pauseOrResume == -1) {
                return;
            }
            if (null != bqcScanService) {
                cameraScanHandler.onSurfaceViewAvailable();
            }
        }

        @Override
        public void onSurfaceUpdated() {

        }

        @Override
        public void onEngineLoadSuccess() {

        }

        @Override
        public void onSetEnable() {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Marks the activity active so the camera callbacks act again.
        pauseOrResume = 1;

        if (scanHandler == null) {
            scanHandler = new ScanHandler();
            scanHandler.setBqcScanService(bqcScanService);
        }

        // Starts the camera only if it was not already started in this cycle and no code was found
        // yet. For example, on a first launch with permissions granted, onCreate sets
        // firstAutoStarted, so this resume does not start it twice. After onPause clears the flag,
        // the next resume restarts the camera.
        if (!firstAutoStarted && !scanSuccess) {
            if (mScanTopView != null && isPermissionGranted) {
                try {
                    autoStartScan();
                } catch (Exception e) {
                    Log.e(TAG, "autoStartScan: Exception " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before the camera is stopped, so callbacks that arrive during shutdown return early.
        pauseOrResume = -1;
        firstAutoStarted = false;
        if (isPermissionGranted) {
            realStopPreview();
        }
        if (bqcScanService != null && cameraScanHandler != null) {
            // Releases the camera using the code received in onParametersSetted.
            cameraScanHandler.release(postcode);
        }
        if (scanHandler != null) {
            scanHandler.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bqcScanService != null) {
            // Stops the service, unregisters the engine logger, drops the handler's context before
            // destroying it, and detaches the views' activity references. The executor is closed
            // last, matching ScanExecutor.open in onCreate.
            bqcScanService.serviceOut(null);
        }

        MaLogger.unRegisterLogger();
        if (scanHandler != null) {
            scanHandler.removeContext();
            scanHandler.destroy();
        }
        if (mScanTopView != null) {
            mScanTopView.detachActivity();
        }
        if (autoZoomOperator != null) {
            autoZoomOperator.clearActivity();
        }
        ScanExecutor.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as when the picker is left without a choice, is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case LOCAL_PICS_REQUEST:
                Uri uri = data.getData();
                if (null != mScanTopView) {
                    // The top view recognises the picked picture and reports back through
                    // onAlbumResult and setOnAlbumRecognized.
                    mScanTopView.onPictureSelected(uri);
                }
                break;

        }
    }

    /**
     * Cancel closes the screen; the positive button retries the camera with direction 1.
     */
    private void showFrontCameraScanGuideDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setNegativeButton(getString(R.string.back_camera_error_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton(getString(R.string.back_camera_error_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                autoStartScan(1);
            }
        });
        builder.show();
    }

    /**
     * Has only an OK button, and it finishes the activity.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.show();
    }

    /**
     * Joins MaScanCallback and IOnMaSDKDecodeInfo so that the single anonymous class in
     * makeScanResultCallback implements both.
     */
    interface MaScanCallbackWithDecodeInfoSupport extends MaScanCallback, IOnMaSDKDecodeInfo {
    }

    /**
     * Installs a trace logger on the service and an engine logger that both prefix each tag with
     * "[scan]". onCreate calls this before registering its own unprefixed MaLogger.
     */
    private void enableSdkLog() {
        if (bqcScanService != null) {
            bqcScanService.setTraceLogger(new MPaasLogger.BqcLogger() {
                private final String LocalTAG = "[scan]";

                @Override
                public void i(String tag, String msg) {
                    Log.i(LocalTAG + tag, msg);
                }

                @Override
                public void d(String tag, String msg) {
                    Log.d(LocalTAG + tag, msg);
                }

                @Override
                public void v(String tag, String msg) {
                    Log.v(LocalTAG + tag, msg);
                }

                @Override
                public void w(String tag, String msg) {
                    Log.w(LocalTAG + tag, msg);
                }

                @Override
                public void e(String tag, String msg) {
                    Log.e(LocalTAG + tag, msg);
                }

                @Override
                public void e(String tag, String msg, Throwable throwable) {
                    Log.e(LocalTAG + tag, msg, throwable);
                }

                @Override
                public boolean isDebuggable() {
                    return false;
                }
            });
        }

        MaLogger.registerLogger(new MaLogger.MaEngineLogger() {
            private final String LocalTAG = "[scan]";

            @Override
            public void v(String tag, String msg) {
                Log.v(LocalTAG + tag, msg);
            }

            @Override
            public void d(String tag, String msg) {
                Log.d(LocalTAG + tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(LocalTAG + tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(LocalTAG + tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Log.e(LocalTAG + tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable throwable) {
                Log.e(LocalTAG + tag, msg, throwable);
            }
        });
    }

    /**
     * Reads the system property debug.hwui.renderer through reflection on
     * android.os.SystemProperties.get, and only on Android O or later. Any reflection failure is
     * logged and leaves the value null, which gives false. Only the exact value "skiagl" gives
     * true, so any other value, for example "opengl", picks the TextureView path.
     */
    private static boolean isSkiaGlOpen() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return false;
        }

        String value = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String)get.invoke(null, "debug.hwui.renderer");
        } catch (IllegalAccessException e) {
            Log.e("skiaGlUsedDetect", "IllegalAccessException error");
        } catch (InvocationTargetException e) {
            Log.e("skiaGlUsedDetect", "InvocationTargetException error");
        } catch (ClassNotFoundException e) {
            Log.e("skiaGlUsedDetect", "ClassNotFoundException error");
        } catch (NoSuchMethodException e) {
            Log.e("skiaGlUsedDetect", "NoSuchMethodException error");
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        return TextUtils.equals(value, "skiagl");
    }
}
