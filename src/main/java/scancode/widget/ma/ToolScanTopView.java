/*
 * Builds its frame and two buttons in code. Button taps and album results go to the screen through
 * TopViewCallback, while zoom and the scan result callback need the ToolsCaptureActivity from
 * attachActivity. Engine signals drive these: a small code proportion triggers a zoom, and a low
 * average gray highlights the torch button. An album picture is decoded on the ScanExecutor
 * worker, and the outcome is posted back to the main thread, where onAlbumResult or a toast
 * follows. detachActivity drops pending posts and the activity, so late results are ignored.
 */
package scancode.widget.ma;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.milavan.cntec.leader.module.weex.scan.QRCodeUtils;

import java.io.InputStream;

import scancode.as.tool.ToolsCaptureActivity;
import scancode.executor.ScanExecutor;
import scancode.widget.ScanType;

/**
 * Overlay of the scan screen: the scan frame, the torch and album buttons; decodes a picture
 * picked from the album.
 */
public class ToolScanTopView extends FrameLayout {

    /** The screen the overlay works for. */
    public interface TopViewCallback {
        void selectPic();

        void clearSurface();

        boolean turnTorch();

        void turnEnvDetection(boolean on);

        void onAlbumResult(MaScanResult[] maScanResults);

        void setOnAlbumRecognized(boolean albumRecognized);

        void startPreview();

        void stopPreview(boolean b);

        void scanSuccess();
    }

    /** A code smaller than this part of the frame makes the camera zoom in. */
    private static final float SMALL_CODE_PROPORTION = 0.15f;
    /**
     * An average gray below 50 counts as a dark picture.
     */
    private static final int DARK_GRAY = 50;
    /**
     * Album pictures are sampled down until their longer side is at most this many pixels.
     */
    private static final int MAX_PICTURE_SIDE = 1600;

    private final View scanFrame;
    private final TextView torchButton;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TopViewCallback topViewCallback;
    private ToolsCaptureActivity activity;

    public ToolScanTopView(Context context) {
        this(context, null);
    }

    public ToolScanTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The frame is a 240 dp square with a 2 dp green border, centred over the preview.
        int side = dp(240);
        scanFrame = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(2), Color.GREEN);
        frame.setColor(Color.TRANSPARENT);
        scanFrame.setBackground(frame);
        addView(scanFrame, new LayoutParams(side, side, Gravity.CENTER));

        torchButton = button(context, "手电筒");
        torchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topViewCallback != null) {
                    // turnTorch returns the new torch state, and the label follows it ("turn off
                    // torch" while on).
                    boolean on = topViewCallback.turnTorch();
                    torchButton.setText(on ? "关闭手电筒" : "手电筒");
                }
            }
        });
        addView(torchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        TextView albumButton = button(context, "相册");
        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topViewCallback != null) {
                    topViewCallback.selectPic();
                }
            }
        });
        addView(albumButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The bottom padding is larger than the other sides.
        button.setPadding(dp(24), dp(24), dp(24), dp(48));
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates. For example, at density 2,
        // 240 dp becomes 480 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTopViewCallback(TopViewCallback callback) {
        this.topViewCallback = callback;
    }

    public void attachActivity(ToolsCaptureActivity activity) {
        this.activity = activity;
    }

    public void detachActivity() {
        // Removes queued torch-colour and album-result posts, so none runs against a closed
        // screen.
        mainHandler.removeCallbacksAndMessages(null);
        activity = null;
    }

    /** A small code in the frame: the camera zooms in. */
    public void onGetMaProportion(float proportion) {
        // Non-positive proportions are ignored. For example, 0.1 is below 0.15, so the activity is
        // asked to zoom.
        if (activity != null && proportion > 0 && proportion < SMALL_CODE_PROPORTION) {
            activity.startContinueZoom(100);
        }
    }

    /** A dark picture: the torch button is offered. */
    public void onGetAvgGray(int avgGray) {
        final boolean dark = avgGray < DARK_GRAY;
        // The colour change is posted to the main thread, since view changes must happen there.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                torchButton.setTextColor(dark ? Color.YELLOW : Color.WHITE);
            }
        });
    }

    /**
     * Codes read from an album picture end the scan through the screen's own result path, as a
     * camera read does.
     */
    public void onResultMa(MaScanResult[] maScanResults) {
        if (activity == null || maScanResults == null || maScanResults.length == 0) {
            return;
        }
        // Uses the activity's own callback for camera reads; any callback that is not a
        // MaScanCallback is ignored.
        BQCScanEngine.EngineCallback callback = activity.makeScanResultCallback(ScanType.SCAN_MA);
        if (callback instanceof MaScanCallback) {
            MultiMaScanResult result = new MultiMaScanResult();
            result.maScanResults = maScanResults;
            ((MaScanCallback) callback).onResultMa(result);
        }
    }

    public void onStartScan() {
        scanFrame.setVisibility(VISIBLE);
    }

    /** The part of the camera picture to decode (the frame), or null without a camera. */
    public Rect getScanRect(Camera camera, int previewWidth, int previewHeight) {
        // The frame view gives QRCodeUtils the area to map onto the preview size.
        return QRCodeUtils.getScanRect(camera, previewWidth, previewHeight, scanFrame);
    }

    public int getCropWidth() {
        return (int) QRCodeUtils.getCropWidth(scanFrame);
    }

    /** The frame in this view's coordinates (focus area). */
    public Rect getScanRegion() {
        // Uses the frame's layout position, so it is all zero until the view has been laid out.
        return new Rect(scanFrame.getLeft(), scanFrame.getTop(), scanFrame.getRight(), scanFrame.getBottom());
    }

    /**
     * Decodes the picked picture on the scan worker; a code found goes to onAlbumResult, none to
     * a toast.
     */
    public void onPictureSelected(final Uri uri) {
        if (uri == null || topViewCallback == null) {
            return;
        }
        // The album flag is set before decoding and cleared again only when no code is found.
        topViewCallback.setOnAlbumRecognized(true);
        // The application context is used, so the worker does not hold the screen.
        final Context context = getContext().getApplicationContext();
        ScanExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final MultiMaScanResult result = new MaPictureEngineServiceImpl().process(loadPicture(context, uri));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the screen detached or the callback was cleared while decoding, the
                        // result is dropped.
                        if (topViewCallback == null || activity == null) {
                            return;
                        }
                        if (result != null && result.maScanResults != null && result.maScanResults.length > 0) {
                            topViewCallback.onAlbumResult(result.maScanResults);
                        } else {
                            topViewCallback.setOnAlbumRecognized(false);
                            Toast.makeText(context, "未识别到二维码或条码", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap loadPicture(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Halves the picture until its longer side fits. For example, 4000×3000 tries 4000,
            // then 2000, then stops at sample 4, giving about 1000×750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PICTURE_SIDE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened a second time because the bounds pass consumed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure while opening or decoding gives null instead of throwing to the worker.
            return null;
        }
    }
}
