/*
 * Wraps the Bluetooth and printer libraries in a lazily created singleton that scans for, connects
 * to and prints on label printers. Construction sets up the shared PrinterManager with a
 * Picasso-backed image loader and registers model names against printer classes; initPrinter
 * triggers this early. Scan results are filtered to device names that start with a name
 * PrinterManager reports. Connections go through PrinterManager's single socket, so connecting to
 * a new MAC first drops the current one. Printing either loads an asset template by id and fills
 * its r_ placeholders from a map, or sends a template the caller supplies.
 */
package com.milavan.cntec.leader.module.printer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.normal.BluetoothManager;
import com.milavan.btlibrary.normal.listener.ScanListener;
import com.milavan.btlibrary.printer.HprtBigPrinter;
import com.milavan.btlibrary.printer.PrinterConfig;
import com.milavan.btlibrary.printer.PrinterManager;
import com.milavan.btlibrary.printer.XpBigPrinter;
import com.milavan.btlibrary.printer.ZKPrinter;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * 打印机管理类
 */
public class CNGLPrinterManager {

    /**
     * Next job id. Each print that reaches the printer takes the current value and then increments
     * it, so jobs get 1, 2, 3 in turn. Calls that fail early because no device is connected or the
     * template is blank do not use up an id.
     */
    private int printId = 1;
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CNGLPrinterManager instance;
    private final BluetoothManager bluetoothManager;

    private CNGLPrinterManager() {
        this.bluetoothManager = BluetoothManager.getInstance();
        // Picasso's get() loads the image synchronously. On IOException the proxy returns null, so
        // the printer library gets no bitmap for that URL.
        PrinterManager.getInstance().init(MainApplication.getInstance(), new PrinterManager.ImageLoadProxy() {
            @Override
            public Bitmap loadBitmap(String url) {
                try {
                    return Picasso.with(MainApplication.getInstance()).load(url).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        //注册打印机实现
        PrinterManager.getInstance().registerPrinter("HM-A300", HprtBigPrinter.class);
        PrinterManager.getInstance().registerPrinter("HM-A300L", HprtBigPrinter.class);
        PrinterManager.getInstance().registerPrinter("CS3", ZKPrinter.class);
        PrinterManager.getInstance().registerPrinter("XP-P3301B", XpBigPrinter.class);
    }

    public static CNGLPrinterManager getInstance() {
        if (instance == null) {
            synchronized (CNGLPrinterManager.class) {
                if (instance == null) {
                    instance = new CNGLPrinterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only forces the singleton to be built, which runs the PrinterManager init and the printer
     * registrations.
     */
    public static void initPrinter() {
        CNGLPrinterManager.getInstance();
    }

    public Set<BluetoothDevice> getBondedDevices() {
        boolean open = bluetoothManager.open(ActivityInfoProvider.getInstance().topActivityOrNull());
        if (!open) {
            // When Bluetooth cannot be opened this returns an empty set (callers iterate it).
            return Collections.emptySet();
        }
        return bluetoothManager.getBondedDevices();
    }

    public boolean startScan(final ScanListener scanListener) {
        // A running scan is stopped first. stopScan also calls open(), so opening Bluetooth is
        // tried twice before this method can return false.
        stopScan();
        boolean open = bluetoothManager.open(ActivityInfoProvider.getInstance().topActivityOrNull());
        if (!open) {
            return false;
        }
        bluetoothManager.startScan(new ScanListener() {
            @Override
            public void onScan(BluetoothDevice device) {
                if (scanListener == null) {
                    return;
                }
                // Devices whose names match no supported printer prefix are dropped silently, so
                // scanListener only ever sees printers.
                if (!isSupportDevice(device)) {
                    return;
                }
                scanListener.onScan(device);
            }

            @Override
            public void onScanFinish() {
                if (scanListener == null) {
                    return;
                }
                scanListener.onScanFinish();
            }
        });
        // true only means the scan started; devices arrive later through onScan.
        return true;
    }

    public boolean stopScan() {
        boolean open = bluetoothManager.open(ActivityInfoProvider.getInstance().topActivityOrNull());
        if (!open) {
            return false;
        }
        bluetoothManager.stopScan();
        return true;
    }

    /**
     * A false result does not mean "not connected": it is also returned when this MAC is already
     * connected, and then onSuccess is called. onFail is called for an empty MAC and when
     * Bluetooth cannot be opened, so the listener must be non-null.
     */
    public boolean connectPrinter(String bluetoothMac, OnSocketConnectionListener listener) {
        boolean open = bluetoothManager.open(ActivityInfoProvider.getInstance().topActivityOrNull());
        if (!open) {
            listener.onFail();
            return false;
        }
        if (StringUtils.isEmpty(bluetoothMac)) {
            listener.onFail();
            return false;
        }
        if (checkAlreadyConnected(bluetoothMac)) {
            listener.onSuccess();
            return false;
        }
        // The current socket is torn down before connecting, since PrinterManager holds a single
        // connection; the result of the disconnect is ignored.
        disconnectPrinter();
        // If the lookup returns null for this MAC, the device overload reports onFail.
        return connectPrinter(bluetoothManager.getBluetoothDevice(bluetoothMac), listener);
    }

    private boolean checkAlreadyConnected(String bluetoothMac) {
        BluetoothDevice bluetoothDevice = PrinterManager.getInstance().getConnectedDevice();
        if (bluetoothDevice == null) {
            return false;
        }
        // Uses an exact string comparison, so a MAC given in a different letter case does not
        // count as connected and leads to a reconnect.
        return bluetoothDevice.getAddress().equals(bluetoothMac);
    }

    /**
     * Unlike the MAC overload, this one returns false without calling the listener when Bluetooth
     * cannot be opened. true means only that the socket connect has started; the outcome reaches
     * the listener later.
     */
    public boolean connectPrinter(BluetoothDevice device, final OnSocketConnectionListener onSocketConnectionListener) {
        boolean open = bluetoothManager.open(ActivityInfoProvider.getInstance().topActivityOrNull());
        if (!open) {
            return false;
        }
        if (device == null) {
            onSocketConnectionListener.onFail();
            return false;
        }
        // The caller's listener is wrapped and called as is, so it must not be null once a device
        // is given.
        PrinterManager.getInstance().connectSocket(device, new OnSocketConnectionListener() {
            @Override
            public void onSuccess() {
                onSocketConnectionListener.onSuccess();
            }

            @Override
            public void onFail() {
                onSocketConnectionListener.onFail();
            }
        });
        return true;
    }

    public boolean disconnectPrinter() {
        return PrinterManager.getInstance().disconnectSocket();
    }

    public BluetoothDevice getConnectedDevice() {
        return PrinterManager.getInstance().getConnectedDevice();
    }

    public IOutPrinter getConnectedPrinter() {
        return PrinterManager.getInstance().getPrinter();
    }

    /**
     * Fails with code 3 when no device is connected. Fails with code 4 when the template id is
     * unknown or blank, or its asset cannot be loaded. printListener is called only if it is not
     * null.
     */
    public void outPrinter(String templateId, Map<String, String> params, PrintListener printListener) {
        if (this.getInstance().getConnectedDevice() == null) {
            if (printListener != null) {
                printListener.onPrintFail(3);
            }
            return;
        }
        String template = getTemplateWithParam(templateId, params);
        if(StringUtils.isBlank(template)){
            if (printListener != null) {
                printListener.onPrintFail(4);
            }
            return;
        }
        PrinterConfig printerConfig = new PrinterConfig();
        printerConfig.printId = printId ++;
        printerConfig.templateType = 1;

        PrinterManager.getInstance().outPrinter(printerConfig, template, 0, printListener);
    }

    /**
     * Sends a ready-made template with no asset lookup and no r_ placeholder substitution. It
     * keeps the same failure codes 3 and 4 and the same printId sequence.
     */
    public void outPrinter(String template, PrintListener printListener) {
        if (this.getInstance().getConnectedDevice() == null) {
            if (printListener != null) {
                printListener.onPrintFail(3);
            }
            return;
        }
        if(StringUtils.isBlank(template)){
            if (printListener != null) {
                printListener.onPrintFail(4);
            }
            return;
        }
        PrinterConfig printerConfig = new PrinterConfig();
        printerConfig.printId = printId ++;
        printerConfig.templateType = 1;

        PrinterManager.getInstance().outPrinter(printerConfig, template, 0, printListener);
    }

    /**
     * Only id "1001" is known; any other id returns null. Devices named with the prefix HM-A300
     * get the hm asset; every other device gets the cs6 asset. params may be null. Each r_
     * placeholder is replaced everywhere it occurs, and a missing or empty value leaves the
     * placeholder text in place.
     */
    private String getTemplateWithParam(String templateId, Map<String, String> params) {
        // A blank id returns null, which outPrinter reports as failure code 4.
        if(StringUtils.isBlank(templateId)){
            return null;
        }
        String template;
        if("1001".equals(templateId)){
            String deviceName = getConnectedDeviceName();
            if(StringUtils.isNotEmpty(deviceName) && deviceName.startsWith("HM-A300")){
                template = getFromAssets("demo_template_hm.xml");
            } else if(StringUtils.isNotEmpty(deviceName) && deviceName.startsWith("CS3")){
                template = getFromAssets("demo_template_cs6.xml");
            }else{
                template =  getFromAssets("demo_template_cs6.xml");
            }
        } else {
            return null;
        }

        // An asset that is missing or cannot be read arrives here as null and also makes this
        // method return null.
        if(StringUtils.isEmpty(template)){
            return null;
        }
        // An empty map skips substitution entirely and returns the raw template.
        if (params != null && params.keySet().size() > 0) {
            // Replacements run in the order date, barcode, name, category, token, desc, each over
            // the text already substituted. So a date value containing r_name would itself be
            // replaced by the later name step.
            String date = params.get("date");
            if (StringUtils.isNotEmpty(date)) {
                template = template.replace("r_date", date);
            }
            String barcode = params.get("barcode");
            if (StringUtils.isNotEmpty(barcode)) {
                template = template.replace("r_barcode", barcode);
            }
            String name = params.get("name");
            if (StringUtils.isNotEmpty(name)) {
                template = template.replace("r_name", name);
            }
            String category = params.get("category");
            if (StringUtils.isNotEmpty(category)) {
                template = template.replace("r_category", category);
            }
            String token = params.get("token");
            if (StringUtils.isNotEmpty(token)) {
                template = template.replace("r_token", token);
            }
            String desc = params.get("desc");
            if (StringUtils.isNotEmpty(desc)) {
                template = template.replace("r_desc", desc);
            }
        }
        return template;
    }


    /**
     * readLine strips line endings and lines are joined with no separator, so an asset "<a>\n<b>"
     * becomes "<a><b>". Any read error, including a missing asset, returns null.
     */
    private String getFromAssets(String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(MainApplication.getInstance().getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getConnectedDeviceName() {
        BluetoothDevice device = getConnectedDevice();
        if (device == null) {
            return null;
        }
        // The name can be null, and getTemplateWithParam then treats the device like an unknown
        // model.
        return device.getName();
    }

    /**
     * A device matches when its name starts with any name PrinterManager reports, so HM-A300 in
     * that set would also accept HM-A300L. A device with a null name never matches.
     */
    private boolean isSupportDevice(BluetoothDevice device) {
        if(device == null){
            return false;
        }
        Set<String> printName = PrinterManager.getInstance().getPrintersName();
        boolean find = false;
        String deviceName = device.getName();
        for (String name : printName){
            if(deviceName != null && deviceName.startsWith(name)){
                find = true;
                break;
            }
        }

        return find;
    }

}
