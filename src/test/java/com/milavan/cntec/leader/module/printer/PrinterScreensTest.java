package com.milavan.cntec.leader.module.printer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.init.RouterInitJob;
import com.milavan.cntec.leader.application.init.WeexInitJob;
import com.milavan.cntec.leader.bussines.printer.PrinterScanActivity;
import com.milavan.cntec.leader.module.weex.adapter.CNGLWeexPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R2 printer test screen and R5 Weex page. */
@RunWith(RobolectricTestRunner.class)
public class PrinterScreensTest {

    @Test
    public void printerScreenConnectsTheFirstBondedPrinterAndPrintsTheSample() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        shadowOf(rig.adapter).setBondedDevices(Collections.singleton(rig.printer));
        // the status query after connecting gets no answer (a test pipe breaks once a reading
        // thread ended, so only the firmware query below is answered)
        PrinterScanActivity activity = Robolectric.buildActivity(PrinterScanActivity.class).setup().get();
        final TextView status = activity.findViewById(R.id.printer_status);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_view_bluetooth)).getAdapter().getItemCount());

        PrinterRig.await(() -> status.getText().toString().startsWith("HM-A300"));
        assertEquals("HM-A300-0A1B离线", status.getText().toString());

        activity.findViewById(R.id.rl_print_template).performClick();
        final StringBuilder printed = new StringBuilder();
        PrinterRig.await(() -> printed.append(rig.printed()).indexOf("PRINT\r\n") >= 0);
        assertTrue(printed.toString(), printed.indexOf("张*三") > 0 && printed.indexOf("PG123456789012") > 0);

        // the firmware query runs on a worker thread, which shows its answer as a toast
        rig.replyToNextQuery("! U1 getvar \"appl.name\"\r\n".length(), "\"V1.2.3\"".getBytes("GBK"));
        activity.findViewById(R.id.rl_get_fireware).performClick();
        PrinterRig.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("V1"));
        assertEquals("当前固件版本号：V1.2.3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weexPageRendersItsUrl() throws Exception {
        new RouterInitJob().execute(null);
        new WeexInitJob().execute(null);
        File bundle = File.createTempFile("page", ".js");
        try (FileWriter writer = new FileWriter(bundle)) {
            writer.write("// weex bundle");
        }
        String url = "file://" + bundle.getAbsolutePath();
        Intent intent = new Intent().putExtra("url", url);
        ActivityController<CNGLWeexPageActivity> controller = Robolectric.buildActivity(CNGLWeexPageActivity.class, intent);
        // what ARouter's inject sets from the extra (without route tables inject leaves it as is)
        controller.get().url = url;
        CNGLWeexPageActivity activity = controller.setup().get();
        final ViewGroup container = activity.findViewById(R.id.st_wx_page_container);
        PrinterRig.await(() -> container.getChildCount() > 0);
        assertEquals(url, container.getChildAt(0).getContentDescription());
    }
}
