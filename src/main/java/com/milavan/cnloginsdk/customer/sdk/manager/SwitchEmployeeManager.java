package com.milavan.cnloginsdk.customer.sdk.manager;

import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

/**
 * Switches the session to another employee of the account: the server issues a new session,
 * which replaces the current one before the callback hears of it.
 */
public class SwitchEmployeeManager {

    public static void switchEmployee4Login(final Long employeeId, final RpcCallback<SessionInfo> callback) {
        CnMemberServices.getLoginService().switchEmployee(employeeId, new RpcCallback<SessionInfo>() {
            @Override
            public void onCompletion(ResponseResult<SessionInfo> result) {
                if (result.isSuccess() && result.getData() != null) {
                    LoginManager.getInstance().updateLoginInfo(result.getData());
                    SendBroadcastHelper.getInstance().sendSwitchEmployeeBroadcast(result.getData().getEmployeeId());
                }
                if (callback != null) {
                    callback.onCompletion(result);
                }
            }
        });
    }
}
