/*
 * A bridge call that checks for an in-memory session, then starts the employee-switch screen
 * tagged as opened from JS and answers the page at once, before any employee is chosen.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.ui.switchEmployee.ui.Consts;
import com.milavan.cnloginsdk.ui.switchEmployee.ui.SwitchEmployeeActivity;

/**
 * Opens the employee list for the current session (the page hears of the switch by the
 * CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS notice); without a session it answers an error.
 */
public class SwitchEmployeeImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, Context context, WVCallBackContext callbackContext) {
        // Only the in-memory session is checked here; its expiry is not.
        if (LoginInfoContainer.getSessionInfo() == null) {
            callbackError(callbackContext, "CNM_NOT_LOGIN", "未登录");
            return;
        }
        Intent intent = new Intent(context, SwitchEmployeeActivity.class);
        intent.putExtra("type", Consts.SwitchEmployeeIntentType.FROM_JS.type);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Success means only that the screen was started.
        callbackContext.success(new WVResult(WVResult.SUCCESS));
    }
}
