/*
 * Wraps the location bridge API so that each call first asks for fine-location permission on the
 * top activity. If granted, it runs the parent's location handling. If denied, it fails the JS
 * callback with msg "no permission".
 */
package com.milavan.cntec.leader.windvane.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVLocation;

import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;
import com.milavan.cntec.leader.privacy.PrivacyManager;
import com.milavan.cntec.leader.privacy.PrivacyTypeEnum;

public class CNWVLocation extends WVLocation {


    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {

        PrivacyManager.getInstance().requestPermission(ActivityInfoProvider.getInstance().topActivityOrNull(), PrivacyTypeEnum.ACCESS_FINE_LOCATION, new PrivacyManager.PermissionRequestCallBack() {
                    @Override
            public void resultCallBack(Boolean result) {
                        if (result) {
                            CNWVLocation.super.execute(action,params,callback);
                        } else {
                            WVResult wvResult = new WVResult();
                            wvResult.addData("msg","no permission");
                            callback.error(wvResult);
                        }
                    }
                });
        // This returns true at once. The real answer reaches the page later through callback, once
        // the permission result arrives.
        return true;
    }

}
