/*
 * Exercises CNGLPrinterManager against a PrinterRig printer: discovery filtering, connecting and
 * disconnecting, printing template "1001" from the sample map, the command language chosen per
 * model, the codes passed to the print listener, and the status query. Each test builds a new rig,
 * which resets the manager singletons, so no connection carries over between tests. The printer's
 * output is read back from the rig's socket capture.
 */
package com.milavan.cntec.leader.module.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.milavan.btlibrary.normal.listener.ScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The printer facade over the Bluetooth printing library. */
@RunWith(RobolectricTestRunner.class)
public class PrinterManagerTest {

    @Test
    public void scanListsOnlyPrintersFoundByDiscovery() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        final List<BluetoothDevice> found = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag.
        final boolean[] finished = {false};
        assertTrue(CNGLPrinterManager.getInstance().startScan(new ScanListener() {
            @Override
            public void onScan(BluetoothDevice device) {
                found.add(device);
            }

            @Override
            public void onScanFinish() {
                finished[0] = true;
            }
        }));
        assertTrue(rig.adapter.isDiscovering());
        // The unnamed device and the speaker named "JBL Go" are both left out; only the device
        // with a printer model name is reported.
        rig.found(rig.adapter.getRemoteDevice("00:11:22:33:44:66")); // unnamed
        BluetoothDevice speaker = rig.adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(speaker).setName("JBL Go");
        rig.found(speaker);
        rig.found(rig.printer);
        // The discovery-finished broadcast ends the scan; idle delivers it, which fires
        // onScanFinish.
        rig.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        PrinterRig.idle();
        assertEquals(1, found.size());
        assertEquals(PrinterRig.MAC, found.get(0).getAddress());
        assertTrue(finished[0]);
    }

    @Test
    public void connectPrintDisconnectWritesTheTemplateWithTheCallersData() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        CNGLPrinterManager manager = CNGLPrinterManager.getInstance();
        assertTrue(rig.connect().success);
        assertEquals(PrinterRig.MAC, manager.getConnectedDevice().getAddress());

        PrinterRig.Job job = new PrinterRig.Job();
        // A good print reports onGetMessage with code 0 rather than onPrintSuccess, which Job
        // records as "message:0".
        manager.outPrinter("1001", sample(), job);
        assertEquals("message:0", job.outcome);
        String printed = rig.printed();
        // For this model the output opens with the page header and ends with FORM and PRINT, and
        // the sample values sit at fixed positions.
        assertTrue(printed, printed.startsWith("! 0 200 200 400 1\r\nPAGE-WIDTH 576\r\n"));
        assertTrue(printed, printed.contains("TEXT 24 0 16 16 03/15\r\n"));
        assertTrue(printed, printed.contains("TEXT 24 0 16 96 张*三\r\n"));
        assertTrue(printed, printed.contains("BARCODE 128 1 1 96 16 144 PG123456789012\r\n"));
        assertTrue(printed, printed.contains("TEXT 24 0 16 304 冷冻2件\r\n"));
        // No text starting with "r_" remains, so every placeholder of the form r_<name> got a
        // value from the map.
        assertFalse(printed, printed.contains("r_"));
        assertTrue(printed, printed.endsWith("FORM\r\nPRINT\r\n"));

        assertTrue(manager.disconnectPrinter());
        assertNull(manager.getConnectedDevice());
        job = new PrinterRig.Job();
        manager.outPrinter("1001", sample(), job);
        // Printing after disconnect fails with code 3.
        assertEquals("fail:3", job.outcome);
    }

    @Test
    public void otherModelsGetTheSmallTemplateInTheirCommandLanguage() throws Exception {
        // This model name switches the output to the SIZE/GAP/CLS form with a 60 by 40 mm label
        // that ends with PRINT 1,1.
        PrinterRig rig = new PrinterRig("XP-P3301B");
        assertTrue(rig.connect().success);
        PrinterRig.Job job = new PrinterRig.Job();
        CNGLPrinterManager.getInstance().outPrinter("1001", sample(), job);
        assertEquals("message:0", job.outcome);
        String printed = rig.printed();
        assertTrue(printed, printed.startsWith("SIZE 60 mm,40 mm\r\nGAP 2 mm,0 mm\r\nCLS\r\n"));
        assertTrue(printed, printed.contains("TEXT 8,48,\"TSS24.BF2\",0,1,1,\"张*三\"\r\n"));
        assertTrue(printed, printed.endsWith("PRINT 1,1\r\n"));
    }

    @Test
    public void printWithoutTemplateOrParametersEndsAsTheCodeSays() throws Exception {
        PrinterRig rig = new PrinterRig("CS3-01");
        CNGLPrinterManager manager = CNGLPrinterManager.getInstance();
        PrinterRig.Job job = new PrinterRig.Job();
        manager.outPrinter("1001", sample(), job);
        // Before any connection, printing fails with code 3.
        assertEquals("fail:3", job.outcome);

        assertTrue(rig.connect().success);
        job = new PrinterRig.Job();
        manager.outPrinter("2002", sample(), job);
        // An unknown template id fails with code 4.
        assertEquals("fail:4", job.outcome);
        job = new PrinterRig.Job();
        // Null parameters still print, leaving the placeholder r_name in the text.
        manager.outPrinter("1001", null, job);
        assertEquals("message:0", job.outcome);
        assertTrue(rig.printed().contains("TEXT 24 0 8 48 r_name\r\n"));
    }

    @Test
    public void connectAlwaysAnswers() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300L");
        assertTrue(rig.connect().success);
        // the same printer again: already connected
        assertTrue(rig.connect().success);

        // a device of no known model is refused
        PrinterRig.Connection unknown = new PrinterRig.Connection();
        BluetoothDevice speaker = rig.adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(speaker).setName("JBL Go");
        // The callback comes later, so the test waits for success to turn non-null.
        CNGLPrinterManager.getInstance().connectPrinter(speaker, unknown);
        PrinterRig.await(() -> unknown.success != null);
        assertFalse(unknown.success);

        // no Bluetooth at all: no bonded devices, connect fails
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // With Bluetooth unsupported, the bonded list is empty rather than null, and connect
        // reports failure.
        assertTrue(CNGLPrinterManager.getInstance().getBondedDevices().isEmpty());
        assertFalse(rig.connect().success);
    }

    @Test
    public void printerStatusComesFromThePrintersReply() throws Exception {
        PrinterRig rig = new PrinterRig("HM-A300-0A1B");
        assertTrue(rig.connect().success);
        // The reply is fed only after the two query bytes have been written, so the status query
        // reads it: byte 0x02 gives status 1 and 0x04 gives status 2.
        rig.replyToNextQuery(2, new byte[]{0x02});
        assertEquals(1, CNGLPrinterManager.getInstance().getConnectedPrinter().getPrintStatus());
        rig.replyToNextQuery(2, new byte[]{0x04});
        assertEquals(2, CNGLPrinterManager.getInstance().getConnectedPrinter().getPrintStatus());
        // no answer: offline
        assertEquals(-1, CNGLPrinterManager.getInstance().getConnectedPrinter().getPrintStatus());
    }

    /**
     * Parameters shared by the print tests; the output is checked for date, name, barcode and
     * desc.
     */
    static Map<String, String> sample() {
        Map<String, String> map = new HashMap<>();
        map.put("date", "03/15");
        map.put("barcode", "PG123456789012");
        map.put("name", "张*三");
        map.put("category", "常温");
        map.put("token", "3935-10");
        map.put("desc", "冷冻2件");
        return map;
    }
}
