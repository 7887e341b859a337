/*
 * Callbacks through which the employee-switch logic drives its screen: progress and toasts, a
 * final success or SwitchEmployeeError, and raw ResponseResult values for filling the list and for
 * handling the switch outcome.
 */
package com.milavan.cnloginsdk.ui.switchEmployee.view;

import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.switchEmployee.ui.Consts;

import java.util.List;

public interface ISwitchEmployeeView {
    void onSuccess();

    void onError(Consts.SwitchEmployeeError e);

    void showToast(String msg);

    void showProgress(String msg);

    void dismissProgress();

    void initListView(ResponseResult<List<CnmEmployeeInfo>> response);

    void switchEmployee(ResponseResult<SessionInfo> response);
}
