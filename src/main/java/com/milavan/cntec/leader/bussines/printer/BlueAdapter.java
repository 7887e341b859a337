/*
 * Shows one shared list of Bluetooth devices in two titled sections: the first bondDeviceSize
 * entries are bonded devices, and any entries after them are scanned ones. Adapter positions are
 * laid out as title row 0, bonded devices at 1 to bondDeviceSize, the scan title at bondDeviceSize
 * + 1, and scanned devices after that. The scan title is only counted once startScan has been
 * called. A device row's click passes its BluetoothDevice to the registered listener.
 */
package com.milavan.cntec.leader.bussines.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cntec.leader.R;

import java.util.List;

/**
 * 蓝牙适配器
 */

public class BlueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Adds the scan title row to the item count once set; it is never cleared.
     */
    private boolean startScan = false;
    /**
     * Fixed at construction, so devices appended to the list later always count as scanned.
     */
    private int bondDeviceSize = 0;
    private OnClickListener onClickListener;
    /**
     * Held by reference; the caller appends scanned devices to it and calls notifyDataSetChanged.
     */
    private List<BluetoothDevice> dataList = null;

    public static final int BOND_DEVICE_TITLE_VIEW_TYPE = 1;
    public static final int BOND_DEVICE_VIEW_TYPE = 2;
    public static final int SCAN_DEVICE_TITLE_VIEW_TYPE = 3;
    public static final int SCAN_DEVICE_VIEW_TYPE = 4;

    public BlueAdapter(Context context, List<BluetoothDevice> dataList,int bondDeviceSize) {
        this.context = context;
        this.dataList = dataList;
        this.bondDeviceSize = bondDeviceSize;
    }

    /**
     * Does not notify the view itself; the new count shows on the caller's next notify.
     */
    public void startScan(){
        startScan = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_bluetooth;
        switch (viewType){
            case BOND_DEVICE_TITLE_VIEW_TYPE:
                layoutId = R.layout.item_bluetooth_title;
                break;
            case BOND_DEVICE_VIEW_TYPE:
                layoutId = R.layout.item_bluetooth;
                break;
            case SCAN_DEVICE_TITLE_VIEW_TYPE:
                layoutId = R.layout.item_bluetooth_title;
                break;
            case SCAN_DEVICE_VIEW_TYPE:
                layoutId = R.layout.item_bluetooth;
                break;
            default:
                layoutId = 0;
                break;
        }
        // Rows are plain anonymous holders; onBindViewHolder finds their views by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, null)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == BOND_DEVICE_TITLE_VIEW_TYPE){
            TextView title = (TextView) holder.itemView.findViewById(R.id.tv_title);
            title.setText("当前手机已绑定的蓝牙设备(" + bondDeviceSize + ")");
        }else if(viewType == SCAN_DEVICE_TITLE_VIEW_TYPE){
            TextView title = (TextView) holder.itemView.findViewById(R.id.tv_title);
            // Scanned count is total minus bonded; with 5 devices and 3 bonded it shows 2.
            title.setText("周围扫描到的蓝牙设备(" + (dataList.size() - bondDeviceSize) + ")");
        }else {
            View view = holder.itemView;
            TextView tvDeviceName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvmac = (TextView) view.findViewById(R.id.tv_address);
            BluetoothDevice bluetoothDevice = null;
            if(viewType == SCAN_DEVICE_VIEW_TYPE){
                // Two title rows come before scanned devices: with 3 bonded, position 5 is the
                // first scanned row and maps to list index 3.
                bluetoothDevice = dataList.get(position - 2);
                // The tag keeps the list index so the click handler can find the device without
                // the adapter position.
                view.setTag(position - 2);
            }else if(viewType == BOND_DEVICE_VIEW_TYPE){
                // Only the top title comes before bonded devices, so position 1 maps to index 0.
                bluetoothDevice = dataList.get(position - 1);
                view.setTag(position - 1);
            }
            tvDeviceName.setText("设备名称：" + bluetoothDevice.getName());
            tvmac.setText("设备MAC：" + bluetoothDevice.getAddress());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read from the tag when clicked, so it matches the row's most
                    // recent bind.
                    BluetoothDevice device = dataList.get((int)v.getTag());
                    if (onClickListener != null){
                        onClickListener.onClick(device);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With bondDeviceSize 3, positions 0 to 4 are title, three bonded rows and the scan title,
        // and 5 onward are scanned rows.
        if (position == 0){
            return BOND_DEVICE_TITLE_VIEW_TYPE;
        }else if(position <= bondDeviceSize){
            return BOND_DEVICE_VIEW_TYPE;
        }else if(position == bondDeviceSize + 1){
            return SCAN_DEVICE_TITLE_VIEW_TYPE;
        }else{
            return SCAN_DEVICE_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        if(startScan){
            // Both title rows are counted; before scanning only the bonded title is added.
            return dataList.size() + 2;
        }else{
            return dataList.size() + 1;
        }
    }

    public void setItemClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onClick(BluetoothDevice bluetoothDevice);
    }
}
