// Stand-in for WindVane's built-in location plugin (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLocation: the device's last known position (GPS, else network) as
 * {coords:{latitude, longitude, accuracy}}; error {msg} when there is none or it may not be read.
 */
public class WVLocation extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"getLocation".equals(action)) {
            return false;
        }
        Location location = null;
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            WVResult result = new WVResult();
            result.addData("msg", e.getMessage());
            callback.error(result);
            return true;
        }
        if (location == null) {
            WVResult result = new WVResult();
            result.addData("msg", "no location");
            callback.error(result);
            return true;
        }
        JSONObject coords = new JSONObject();
        try {
            coords.put("latitude", location.getLatitude());
            coords.put("longitude", location.getLongitude());
            coords.put("accuracy", location.getAccuracy());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        WVResult result = new WVResult();
        result.addData("coords", coords);
        callback.success(result);
        return true;
    }
}
