// Stand-in for WindVane's built-in Bluetooth plugins "WVBluetooth" / "WVBluetoothSilence"
// (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge.api;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * requestAuthorization / checkStatus: success {isEnabled:"1"|"0"} when the device has Bluetooth and
 * the app holds the permission to use it; otherwise error {msg}.
 */
public class WVBluetooth extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"requestAuthorization".equals(action) && !"checkStatus".equals(action)) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        WVResult result = new WVResult();
        if (adapter == null) {
            result.addData("msg", "bluetooth not supported");
            callback.error(result);
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && mContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            result.addData("msg", "no permission");
            callback.error(result);
            return true;
        }
        result.addData("isEnabled", adapter.isEnabled() ? "1" : "0");
        callback.success(result);
        return true;
    }
}
