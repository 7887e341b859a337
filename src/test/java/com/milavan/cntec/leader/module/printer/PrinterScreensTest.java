/*
 * Drives two screens under Robolectric with a PrinterRig printer bonded. The first is
 * PrinterScanActivity, which connects to the bonded printer, shows its status, and on clicks
 * prints a sample or queries the firmware. The second is the Weex page activity opened through the
 * "/go/weex" route, whose "CNGLBluetooth" module the test calls as a page would. Each module call
 * passes a callback, and the helper waits for its first result.
 */
package com.milavan.cntec.leader.module.printer;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.init.RouterInitJob;
import com.milavan.cntec.leader.application.init.WeexInitJob;
import com.milavan.cntec.leader.bussines.printer.PrinterScanActivity;
import com.milavan.cntec.leader.module.weex.adapter.CNGLWeexPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.SimpleJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printer test screen, the Weex page and its printer module. */
@RunWith(RobolectricTestRunner.class)
public class PrinterScreensTest {

    @Test
    public void printerScreenConnectsTheFirstBondedPrinterAndPrintsTheSample() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        // The printer is made the only bonded device, and that is the device the screen connects
        // to.
        shadowOf(rig.adapter).setBondedDevices(Collections.singleton(rig.printer));
        // the status query after connecting gets no answer (a test pipe breaks once a reading
        // thread ended, so only the firmware query below is answered)
        PrinterScanActivity activity = Robolectric.buildActivity(PrinterScanActivity.class).setup().get();
        final TextView status = activity.findViewById(R.id.printer_status);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_view_bluetooth)).getAdapter().getItemCount());

        PrinterRig.await(() -> status.getText().toString().startsWith("HM-A300"));
        // The status query goes unanswered, so the status shows the model name followed by "离线".
        assertEquals("HM-A300-0A1B离线", status.getText().toString());

        activity.findViewById(R.id.rl_print_template).performClick();
        final StringBuilder printed = new StringBuilder();
        // rig.printed() returns only the bytes written since its last call, so the chunks are
        // appended until the PRINT line arrives.
        PrinterRig.await(() -> printed.append(rig.printed()).indexOf("PRINT\r\n") >= 0);
        assertTrue(printed.toString(), printed.indexOf("张*三") > 0 && printed.indexOf("PG123456789012") > 0);

        // the firmware query runs on a worker thread, which shows its answer as a toast
        rig.replyToNextQuery("! U1 getvar \"appl.name\"\r\n".length(), "\"V1.2.3\"".getBytes("GBK"));
        activity.findViewById(R.id.rl_get_fireware).performClick();
        // The condition waits for a toast containing "V1", since an earlier toast may already
        // exist.
        PrinterRig.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("V1"));
        assertEquals("当前固件版本号：V1.2.3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weexPageRendersItsUrlAndItsModuleReachesThePrinter() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        shadowOf(rig.adapter).setBondedDevices(Collections.singleton(rig.printer));
        new RouterInitJob().execute(null);
        new WeexInitJob().execute(null);
        // A one-line temporary bundle gives the page a local file URL to render.
        File bundle = File.createTempFile("page", ".js");
        Files.write(bundle.toPath(), "// weex bundle".getBytes());
        String url = "file://" + bundle.getAbsolutePath();
        ARouter.getInstance().build("/go/weex").withString("url", url).navigation();
        CNGLWeexPageActivity activity = Robolectric.buildActivity(CNGLWeexPageActivity.class,
                shadowOf(rig.app).getNextStartedActivity()).setup().get();
        final ViewGroup container = activity.findViewById(R.id.st_wx_page_container);
        PrinterRig.await(() -> container.getChildCount() > 0);
        // The rendered view carries the page URL as its content description.
        assertEquals(url, container.getChildAt(0).getContentDescription());

        // the page's calls to weex.requireModule("CNGLBluetooth")
        Field instance = CNGLWeexPageActivity.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        WXSDKInstance page = (WXSDKInstance) instance.get(activity);
        assertTrue(call(page, "bondedDevices", "{}").contains(PrinterRig.MAC));
        SimpleJSCallback found = new SimpleJSCallback(null, null);
        // Discovery results arrive as a global event on this name, not through the scan callback.
        page.addGlobalEventListener("Weex.Event.CNGLBluetooth.discoverDevice", found);
        assertEquals("true", call(page, "scan", "{}"));
        rig.found(rig.printer);
        assertTrue(found.getResults().get(0).contains(PrinterRig.MAC));
        assertTrue(call(page, "connect", PrinterRig.MAC).contains("\"result\":\"success\""));
        // printData takes template markup. Success answers {"success":"true"}, and the text
        // element prints as a TEXT command at its x and y.
        assertEquals("{\"success\":\"true\"}", call(page, "printData",
                "<template width=\"400\" height=\"240\"><text x=\"8\" y=\"8\">王*五</text></template>"));
        assertTrue(rig.printed().contains("TEXT 24 0 8 8 王*五\r\n"));
        assertEquals("true", call(page, "disconnect", "{}"));
        // After disconnect, the answer wraps resultType 3 in "res".
        assertEquals("{\"res\":{\"resultType\":3}}", call(page, "printData", "<template/>"));
    }

    /** Calls the module method with a page function; returns the JSON the function got. */
    private static String call(WXSDKInstance page, String method, String options) throws Exception {
        // No error callback is passed. The wait runs for about five seconds at most, and get(0)
        // then throws if no result came.
        SimpleJSCallback function = new SimpleJSCallback(null, null);
        page.callModuleMethod("CNGLBluetooth", method, options, function, null);
        PrinterRig.await(() -> !function.getResults().isEmpty());
        return function.getResults().get(0);
    }
}
