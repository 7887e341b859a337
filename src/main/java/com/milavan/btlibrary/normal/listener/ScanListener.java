package com.milavan.btlibrary.normal.listener;

import android.bluetooth.BluetoothDevice;

/**
 * Receives the devices found by a classic Bluetooth discovery, then its end.
 */
public interface ScanListener {

    void onScan(BluetoothDevice device);

    void onScanFinish();
}
