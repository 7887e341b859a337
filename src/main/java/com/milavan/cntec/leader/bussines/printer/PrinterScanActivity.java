/*
 * Finds and connects a Bluetooth printer and offers test actions for it. On create it initialises
 * the printer manager, lists the bonded devices through BlueAdapter, shows the connection status
 * and tries to connect to the first bonded device. Scanning appends newly found named devices to
 * the same list the adapter reads. Tapping a device connects to it, and a successful connection
 * refreshes the status. Print test and firmware queries run on worker threads. onDestroy
 * disconnects and stops the scan.
 */
package com.milavan.cntec.leader.bussines.printer;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.normal.listener.ScanListener;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.printer.CNGLPrinterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "/go/printer")
public class PrinterScanActivity extends AppCompatActivity {
    private TextView printerStatusTextView;
    private CNGLPrinterManager printerManager;
    /**
     * Shared with BlueAdapter: bonded devices are added first, so the adapter's bonded count
     * splits the list correctly, and scan results are appended after them.
     */
    private final List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();
    private BlueAdapter blueAdapter;
    /**
     * Only logs failures and returned messages; the success callback does nothing.
     */
    private final PrintListener printListener = new PrintListener() {
        @Override
        @Deprecated
        public void onPrintSuccess() {
        }

        @Override
        public void onPrintFail(int i) {
            Log.i("PrinterManager", "print fail");
        }

        @Override
        public void onGetMessage(int province, int grid, String gridName) {
            Log.i("PrinterManager", "print message : " + province + ", " + grid + ", " + gridName);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_scan);

        //init the printer
        CNGLPrinterManager.initPrinter();

        //get the printer manager
        printerManager = CNGLPrinterManager.getInstance();

        printerStatusTextView = (TextView) findViewById(R.id.printer_status);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_bluetooth);

        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(PrinterScanActivity.this, "开始搜索周围蓝牙设备");
                // Called before scanning starts so the adapter counts the scan title row.
                blueAdapter.startScan();
                printerManager.startScan(new ScanListener() {
                    @Override
                    public void onScan(BluetoothDevice bluetoothDevice) {
                        // BluetoothDevice equality compares addresses, so a bonded device found
                        // again by the scan is not added twice.
                        if(!bluetoothDeviceList.contains(bluetoothDevice)){
                            // Devices with an empty name are not listed, though the list is still
                            // refreshed.
                            if (!TextUtils.isEmpty(bluetoothDevice.getName())) {
                                bluetoothDeviceList.add(bluetoothDevice);
                            }
                            blueAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onScanFinish() {
                    }
                });
            }
        });

        //打印测试
        findViewById(R.id.rl_print_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing runs on a new thread so the printer call does not block the main
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Fixed sample fields passed to outPrinter with the template id below.
                        Map<String, String> map = new HashMap<>();
                        map.put("date", "03/15");
                        map.put("barcode", "PG123456789012");
                        map.put("name", "张*三");
                        map.put("category", "常温");
                        map.put("token", "3935-10");
                        map.put("desc", "其他: 冷冻2件|冷藏12件");
                        CNGLPrinterManager.getInstance().outPrinter("1001", map, printListener);
                    }
                }).start();
            }
        });

        //获取固件版本
        findViewById(R.id.rl_get_fireware).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String firewareVersion = CNGLPrinterManager.getInstance().getConnectedPrinter().getFirmwareVersion();
                        ToastUtils.showToast(PrinterScanActivity.this, "当前固件版本号："+firewareVersion);
                    }
                }).start();
            }
        });

        findViewById(R.id.rl_get_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPrinterStatus();
            }
        });

        // Read before the adapter is built, so the list's size at that point becomes the adapter's
        // fixed bonded count.
        Set<BluetoothDevice> bondList = printerManager.getBondedDevices();
        bluetoothDeviceList.addAll(bondList);
        blueAdapter = new BlueAdapter(PrinterScanActivity.this, bluetoothDeviceList, bluetoothDeviceList.size());
        blueAdapter.setItemClickListener(new BlueAdapter.OnClickListener() {
            @Override
            public void onClick(BluetoothDevice bluetoothDevice) {
                connectPrinter(bluetoothDevice);
            }
        });
        recyclerView.setAdapter(blueAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows the current status first, then tries the automatic connection.
        refreshPrinterStatus();
        autoConnectPrinter(bondList);
    }

    private void connectPrinter(BluetoothDevice bluetoothDevice) {
        CNGLPrinterManager.getInstance().connectPrinter(bluetoothDevice.getAddress(), new OnSocketConnectionListener() {
            @Override
            public void onSuccess() {
                // Both outcomes dismiss any loading dialog that is showing.
                LoadingUtils.dismissLoadingDialog();
                ToastUtils.showToast(PrinterScanActivity.this, "连接成功");
                // The status check queries the printer, so it runs off the main thread;
                // refreshPrinterStatus posts its text back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshPrinterStatus();
                    }
                }).start();
            }

            @Override
            public void onFail() {
                LoadingUtils.dismissLoadingDialog();
                ToastUtils.showToast(PrinterScanActivity.this, "连接失败");
            }
        });
    }

    /**
     * 尝试连接第一个已绑定的设备
     */
    private void autoConnectPrinter(Set<BluetoothDevice> bondList) {
        // An empty bonded set means no automatic connection.
        if(bondList.size() <= 0){
            return;
        }
        Iterator<BluetoothDevice> it = bondList.iterator();
        // Takes whichever device the set's iterator returns first.
        BluetoothDevice bluetoothDevice = it.next();
        connectPrinter(bluetoothDevice);
    }

    /**
     * Called from the main thread and from worker threads. Both texts go through runOnUiThread
     * so they are set on the main thread.
     */
    private void refreshPrinterStatus() {
        BluetoothDevice device = printerManager.getConnectedDevice();
        if (device == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    printerStatusTextView.setText("未连接");
                }
            });
            return;
        }
        // Codes 0, 1, 2 and -1 map to their own labels; any other code keeps the same label as 0.
        int status = printerManager.getConnectedPrinter().getPrintStatus();
        String statusInfo = "正常";
        if (status == 0) {
            statusInfo = "正常";
        } else if (status == 1) {
            statusInfo = "缺纸";
        } else if (status == 2) {
            statusInfo = "开盖";
        } else if (status == -1) {
            statusInfo = "离线";
        }
        // Device name and status label are joined with no separator.
        final String finalStatusText = device.getName() + statusInfo;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printerStatusTextView.setText(finalStatusText);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disconnects first and then stops any scan started from this screen.
        super.onDestroy();
        //断开连接
        CNGLPrinterManager.getInstance().disconnectPrinter();
        //停止扫描
        CNGLPrinterManager.getInstance().stopScan();
    }
}
