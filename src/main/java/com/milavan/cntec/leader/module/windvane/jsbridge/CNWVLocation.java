/*
 * Puts every location bridge action behind a fine-location permission request made through the
 * privacy manager on the topmost activity. If the user grants it, the standard WindVane location
 * handling runs with the original arguments. If not, the page gets an error whose data carries msg
 * "no permission".
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVLocation;

import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.bussines.privacy.PrivacyTypeEnum;

public class CNWVLocation extends WVLocation {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        PrivacyManager.getInstance().requestPermission(ActivityInfoProvider.getInstance().topActivityOrNull(), PrivacyTypeEnum.ACCESS_FINE_LOCATION, new PrivacyManager.PermissionRequestCallBack() {
            @Override
            public void resultCallBack(Boolean success) {
                if (success) {
                    CNWVLocation.super.execute(action, params, callback);
                } else {
                    WVResult result = new WVResult();
                    result.addData("msg", "no permission");
                    callback.error(result);
                }
            }
        });
        // Returns true at once because the real answer arrives later through the callback; any
        // action name is claimed this way, even one the parent would not handle.
        return true;
    }
}
