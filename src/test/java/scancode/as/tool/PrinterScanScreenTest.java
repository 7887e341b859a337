/*
 * Tests ToolsCaptureActivity, the scan screen, under Robolectric in native graphics mode so real
 * bitmaps can be drawn and decoded. The test registers itself on the default EventBus to collect
 * LeaderEvents and opens the activity with a result event name. It then feeds in codes, either as
 * an album picture returned to the screen's GET_CONTENT request or as camera frames pushed through
 * MPaasScanServiceImpl.onCameraFrame. Each test checks the activity's result intent and the events
 * that were posted. tearDown unregisters and runs the activity through pause, stop and destroy.
 * The helper qr renders text into a 300 by 300 black-and-white QR bitmap with ZXing.
 */
package scancode.as.tool;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import scancode.widget.ma.ToolScanTopView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen reads a code from a picture (album or camera) and hands it to its caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrinterScanScreenTest {

    /**
     * Holds each LeaderEvent posted while registered; the tests check both count and content, so a
     * second post would show up.
     */
    private final List<LeaderEvent> events = new ArrayList<>();
    private ActivityController<ToolsCaptureActivity> controller;
    private ToolsCaptureActivity activity;

    @Subscribe
    public void onEvent(LeaderEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registering before the activity opens means events posted during its start-up are caught
        // too.
        EventBus.getDefault().register(this);
    }

    /**
     * With granted false, CAMERA and READ_EXTERNAL_STORAGE stay ungranted so the permission-dialog
     * path can be tested; "resultEventName" is the name the posted event is expected to carry.
     */
    private void open(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(app, ToolsCaptureActivity.class).putExtra("resultEventName", "leader_scan_result7");
        // setup() runs the activity through create, start, post-create and resume before any test
        // touches it.
        controller = Robolectric.buildActivity(ToolsCaptureActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // closes the scan service, so no camera of this test is left running
        controller.pause().stop().destroy();
    }

    @Test
    public void albumPictureIsDecodedIntoTheResultAndTheEvent() throws Exception {
        open(true);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG at quality 100 is lossless, so the file holds exactly the drawn modules.
            qr("https://m.example.org/item?id=42").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the album button asks for a picture; the gallery answers with one
        ToolScanTopView topView = activity.findViewById(R.id.top_view);
        topView.getChildAt(2).performClick();
        // Robolectric records the picker request, and the test answers it with a file URI as a
        // gallery would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The result arrives asynchronously, so the loop sleeps 10 ms and idles the looper up to
        // 300 times, about 3 seconds, until the activity finishes.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://m.example.org/item?id=42", shadowOf(activity).getResultIntent().getStringExtra("scan_result"));
        // Exactly one event: the result is delivered once, with the caller's event name and the
        // decoded text in arg1.
        assertEquals(1, events.size());
        assertEquals("leader_scan_result7", events.get(0).eventName);
        assertEquals("https://m.example.org/item?id=42", events.get(0).arg1);
    }

    @Test
    public void cameraFrameIsDecodedOnceThenScanningStops() {
        open(true);
        // A blank 100x100 frame holds no code, so onCameraFrame returns false and nothing is
        // reported.
        assertFalse(MPaasScanServiceImpl.onCameraFrame(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // A true return means a code was read; the result intent is already set when the call
        // returns, since the next line checks it without idling.
        assertTrue(MPaasScanServiceImpl.onCameraFrame(qr("PG123456789012")));
        assertEquals("PG123456789012", shadowOf(activity).getResultIntent().getStringExtra("scan_result"));
        // decoding stays off after a result: a second code is not read
        assertFalse(MPaasScanServiceImpl.onCameraFrame(qr("other")));
        // Still one event, so the frame after the result posted nothing.
        assertEquals(1, events.size());
    }

    @Test
    public void scanningStartsAfterTheCameraIsGrantedThroughTheDialogAndSurvivesAPause() {
        open(false);
        // Without the camera permission, even a valid code is not read.
        assertFalse(MPaasScanServiceImpl.onCameraFrame(qr("late")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 1 with CAMERA granted and storage denied: the test expects this partial
        // grant to be enough to start scanning.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The extra pause and resume show that scanning still works after the activity runs
        // through that part of its lifecycle again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MPaasScanServiceImpl.onCameraFrame(qr("late")));
        // get(0) is this code only because the refused frame earlier posted nothing.
        assertEquals("late", events.get(0).arg1);
    }

    private static Bitmap qr(String text) {
        try {
            // Each set module of the 300x300 matrix becomes a black pixel and every other pixel
            // white, so the bitmap matches the matrix pixel for pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (Exception e) {
            // The encoder's checked exception is rethrown unchecked, so the helper can be called
            // inline in assertions.
            throw new IllegalStateException(e);
        }
    }
}
