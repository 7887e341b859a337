package com.milavan.wenger_core.monitors.points;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.milavan.wenger_entities.code.ReportCode;

/**
 * The scanner is a USB device: it counts as offline when no USB device is attached.
 */
public class ScannerMonitorPoint extends StateMonitorPoint {
    @Override
    protected boolean isFault() {
        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        return usbManager == null || usbManager.getDeviceList().isEmpty();
    }

    @Override
    protected String faultCode() {
        return ReportCode.SCANNER_OFFLINE;
    }

    @Override
    protected String recoveryCode() {
        return ReportCode.SCANNER_RECOVERY;
    }

    @Override
    public int cycle() {
        return 60 * 1000;
    }
}
