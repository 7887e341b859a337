package com.milavan.cntec.leader.module.printer;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.normal.BluetoothManager;
import com.milavan.btlibrary.printer.PrinterManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a Bluetooth label printer played by Robolectric's Bluetooth shadows. What the app
 * prints is what it writes to the printer's RFCOMM socket.
 */
final class PrinterRig {

    static final String MAC = "00:11:22:33:44:55";

    final Application app = RuntimeEnvironment.getApplication();
    final BluetoothAdapter adapter;
    final BluetoothDevice printer;
    final BluetoothSocket socket;
    private final Capture printed = new Capture();
    private int readUpTo;

    /** A fresh app-side printer library and a printer of this model name in range. */
    PrinterRig(String printerName) throws Exception {
        for (Class<?> singleton : new Class<?>[]{CNGLPrinterManager.class, PrinterManager.class, BluetoothManager.class}) {
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = adapter.getRemoteDevice(MAC);
        shadowOf(printer).setName(printerName);
        socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        shadowOf(socket).setOutputStream(printed);
    }

    /** The printer comes into range of a running discovery. */
    void found(BluetoothDevice device) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    /** Everything the printer received so far, as GBK text. */
    String printed() {
        byte[] all = printed.bytes();
        String text = new String(all, readUpTo, all.length - readUpTo, Charset.forName("GBK"));
        readUpTo = all.length;
        return text;
    }

    /** Answers the printer's next query (once the query's bytes arrived) with reply. */
    void replyToNextQuery(final int queryLength, final byte[] reply) {
        final int until = printed.bytes().length + queryLength;
        new Thread(() -> {
            try {
                printed.awaitSize(until);
                shadowOf(socket).getInputStreamFeeder().write(reply);
                shadowOf(socket).getInputStreamFeeder().flush();
            } catch (IOException | InterruptedException ignored) {
                // the test fails on the missing reply
            }
        }).start();
    }

    /** The printer's side of the socket's output stream: keeps every byte written to it. */
    private static final class Capture extends PipedOutputStream {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public synchronized void write(int b) {
            bytes.write(b);
            notifyAll();
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) {
            bytes.write(b, off, len);
            notifyAll();
        }

        @Override
        public void flush() {
        }

        synchronized byte[] bytes() {
            return bytes.toByteArray();
        }

        synchronized void awaitSize(int size) throws InterruptedException {
            while (bytes.size() < size) {
                wait(5000);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** Records a connection outcome. */
    static class Connection implements OnSocketConnectionListener {
        volatile Boolean success;

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onFail() {
            success = false;
        }
    }

    /** Records how a print job ended: "message:<code>" or "fail:<code>". */
    static class Job implements PrintListener {
        volatile String outcome;

        @Override
        public void onPrintSuccess() {
            outcome = "success";
        }

        @Override
        public void onPrintFail(int errorCode) {
            outcome = "fail:" + errorCode;
        }

        @Override
        public void onGetMessage(int messageType, int messageCode, String messageDes) {
            outcome = "message:" + messageCode;
        }
    }

    Connection connect() throws Exception {
        final Connection connection = new Connection();
        CNGLPrinterManager.getInstance().connectPrinter(MAC, connection);
        await(() -> connection.success != null);
        return connection;
    }
}
