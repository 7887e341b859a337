/*
 * Keeps one process-wide connection to a single Bluetooth label printer and picks the printer
 * class for a device from registered name prefixes. init stores the context and image loader and
 * registers, once, a receiver that drops the connection when that device's link goes down.
 * registerPrinter must run before connectSocket, which builds the printer object, opens the
 * serial-profile socket on one background thread and swaps it in under the instance lock.
 * outPrinter then hands a parsed template to that printer on the caller's thread. socket,
 * connectedDevice and printer change together, only inside the lock, and sockets are closed
 * outside it.
 */
package com.milavan.btlibrary.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;
import com.milavan.btlibrary.printer.template.PrintTemplate;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The printer connection: one RFCOMM (serial port profile) socket to the connected printer, the
 * printer models by device-name prefix, and print jobs written to the socket.
 */
public class PrinterManager {

    private static final String TAG = "PrinterManager";
    /** Serial port profile, which Bluetooth label printers serve. */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PrinterManager instance;

    /** Loads the bitmaps of image elements. */
    public interface ImageLoadProxy {
        Bitmap loadBitmap(String url);
    }

    /**
     * Application context, also used to register the disconnect receiver; null until init runs.
     */
    private Context context;
    /**
     * Passed to every print call; null until init runs.
     */
    private ImageLoadProxy imageLoadProxy;
    /**
     * Prefix to printer class in registration order; registering a prefix again replaces its class
     * but keeps its first position.
     */
    private final Map<String, Class<? extends BasePrinter>> printers = new LinkedHashMap<>();
    /**
     * connectSocket posts its listener calls here so they run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One daemon worker: connection attempts run one after another, never in parallel, and do not
     * keep the process alive.
     */
    private final ExecutorService connectExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "printer-connect");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * These four fields describe one connection and are set and cleared together while holding the
     * instance lock.
     */
    private BluetoothSocket socket;
    private BluetoothDevice connectedDevice;
    private BasePrinter printer;
    private boolean disconnectReceiverRegistered;

    private PrinterManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static PrinterManager getInstance() {
        if (instance == null) {
            synchronized (PrinterManager.class) {
                if (instance == null) {
                    instance = new PrinterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling it again replaces the context and image loader but registers no second receiver; the
     * first receiver stays bound to the first context.
     */
    public synchronized void init(Context context, ImageLoadProxy imageLoadProxy) {
        // The application context is kept when there is one, so the long-lived singleton holds on
        // to no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.imageLoadProxy = imageLoadProxy;
        if (!disconnectReceiverRegistered) {
            // A printer switched off or out of range drops its link: the connection is closed.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    BluetoothDevice current = getConnectedDevice();
                    // Only a link loss of the currently connected device closes the connection;
                    // other devices are ignored by address.
                    if (device != null && current != null && device.getAddress().equals(current.getAddress())) {
                        disconnectSocket();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            // From API 33 the exported flag is passed explicitly; older versions use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(receiver, filter);
            }
            disconnectReceiverRegistered = true;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Devices whose name starts with modelNamePrefix are driven by printerClass (the longest
     * matching prefix wins).
     */
    public synchronized void registerPrinter(String modelNamePrefix, Class<? extends BasePrinter> printerClass) {
        // Affects only later connections; a printer already connected keeps its class.
        printers.put(modelNamePrefix, printerClass);
    }

    public synchronized Set<String> getPrintersName() {
        // Returns a copy, so callers can iterate it while registrations change.
        return new LinkedHashSet<>(printers.keySet());
    }

    /**
     * Takes the longest prefix the name starts with, so registration order does not matter: with
     * prefixes "AB" and "ABC", the name "ABC-1" picks "ABC". Returns null for a null name, no
     * match, or a class that cannot be instantiated, which needs an accessible no-argument
     * constructor.
     */
    private synchronized BasePrinter newPrinterFor(String deviceName) {
        String best = null;
        if (deviceName != null) {
            for (String prefix : printers.keySet()) {
                if (deviceName.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
        }
        if (best == null) {
            return null;
        }
        try {
            return printers.get(best).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "printer " + best + ": " + e);
            return null;
        }
    }

    /**
     * Opens the socket to the device on a worker thread and makes it the connected printer (in
     * place of any other); the listener hears the outcome on the main thread. A device of no
     * registered model fails.
     */
    public void connectSocket(final BluetoothDevice device, final OnSocketConnectionListener listener) {
        // The whole attempt runs on the connect thread because connect blocks until it succeeds or
        // fails.
        connectExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean connected = false;
                BluetoothSocket newSocket = null;
                try {
                    // The printer object is made before any socket, so a device of no registered
                    // model fails without opening a connection; a null name matches nothing.
                    BasePrinter newPrinter = newPrinterFor(device.getName());
                    if (newPrinter != null) {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (adapter != null && adapter.isDiscovering()) {
                            // Discovery slows a connection down a lot.
                            adapter.cancelDiscovery();
                        }
                        // A new socket is opened even for the device already connected; the old
                        // socket is closed only once the new one works.
                        newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                        newSocket.connect();
                        // The printer gets its streams before it is published, so getPrinter never
                        // returns one without streams from this connection.
                        newPrinter.attach(newSocket.getInputStream(), newSocket.getOutputStream());
                        BluetoothSocket oldSocket;
                        // Detaching the old printer and publishing the new socket, device and
                        // printer in one lock keeps getConnectedDevice and getPrinter consistent.
                        synchronized (PrinterManager.this) {
                            oldSocket = socket;
                            if (printer != null) {
                                printer.detach();
                            }
                            socket = newSocket;
                            connectedDevice = device;
                            printer = newPrinter;
                        }
                        // one printer at a time: a previous connection is closed
                        close(oldSocket);
                        connected = true;
                    } else {
                        Log.e(TAG, "no printer model for " + device.getName());
                    }
                } catch (IOException | SecurityException e) {
                    Log.e(TAG, "connect " + device.getAddress() + ": " + e.getMessage());
                    // Only the half-open new socket is closed; an earlier connection stays as it
                    // was.
                    close(newSocket);
                }
                // Copied into a final local for the posted callback, which calls onSuccess or
                // onFail on the main thread.
                final boolean success = connected;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                listener.onSuccess();
                            } else {
                                listener.onFail();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes the connection; false when nothing was connected.
     */
    public boolean disconnectSocket() {
        BluetoothSocket oldSocket;
        // Fields are cleared under the lock and the socket closed after it is released, so a slow
        // close does not block the synchronized methods.
        synchronized (this) {
            oldSocket = socket;
            if (printer != null) {
                printer.detach();
            }
            socket = null;
            connectedDevice = null;
            printer = null;
        }
        // false before any connection or on a repeated call, since socket is then already null.
        if (oldSocket == null) {
            return false;
        }
        close(oldSocket);
        return true;
    }

    public synchronized BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public synchronized IOutPrinter getPrinter() {
        return printer;
    }

    /**
     * Prints the template on the connected printer, on the calling thread, 1 + extraCopies times.
     * Ends with onGetMessage(MESSAGE_TYPE_PRINT, 0, ...) when the job was written, else
     * onPrintFail(3 no printer / 4 no usable template / 5 write failed; the connection is then
     * closed).
     */
    public void outPrinter(PrinterConfig config, String template, int extraCopies, PrintListener listener) {
        // The printer is read once; if the connection changes mid-job, this job still goes to the
        // printer read here.
        BasePrinter current = (BasePrinter) getPrinter();
        if (current == null) {
            fail(listener, PrintListener.FAIL_NOT_CONNECTED);
            return;
        }
        PrintTemplate printTemplate;
        try {
            // A null config or a type other than XML is reported the same way as a template that
            // does not parse.
            if (config == null || config.templateType != PrinterConfig.TEMPLATE_TYPE_XML) {
                throw new IllegalArgumentException("unknown template type");
            }
            printTemplate = PrintTemplate.parse(template);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "template: " + e.getMessage());
            fail(listener, PrintListener.FAIL_NO_TEMPLATE);
            return;
        }
        try {
            // Negative extraCopies count as zero: 2 gives 3 copies, -1 gives 1.
            current.print(printTemplate, 1 + Math.max(0, extraCopies), imageLoadProxy);
        } catch (IOException e) {
            Log.e(TAG, "print " + config.printId + ": " + e.getMessage());
            // A write failure closes the connection, so later jobs fail as not connected until
            // connectSocket runs again.
            disconnectSocket();
            fail(listener, PrintListener.FAIL_WRITE);
            return;
        }
        if (listener != null) {
            // Every listener call of this method runs on the calling thread, unlike the posted
            // callbacks of connectSocket.
            listener.onGetMessage(PrintListener.MESSAGE_TYPE_PRINT, PrintListener.MESSAGE_CODE_OK, "print " + config.printId + " sent");
        }
    }

    private static void fail(PrintListener listener, int code) {
        if (listener != null) {
            listener.onPrintFail(code);
        }
    }

    /**
     * null is accepted for a socket that was never created; close errors are only logged.
     */
    private static void close(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close: " + e.getMessage());
        }
    }
}
