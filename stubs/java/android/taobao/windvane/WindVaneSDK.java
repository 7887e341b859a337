// Stand-in for WindVane's set-up entry (android.taobao.windvane, not served).
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVBluetooth;

/**
 * Sets the container up: registers its built-in plugins. (Pages render in the system WebView, so
 * there is no web core to load; plugins get their context from the web view.)
 */
public class WindVaneSDK {

    public static void init(Context context) {
        WVPluginManager.registerPlugin("WVBluetooth", WVBluetooth.class);
        WVPluginManager.registerPlugin("WVBluetoothSilence", WVBluetooth.class);
    }
}
