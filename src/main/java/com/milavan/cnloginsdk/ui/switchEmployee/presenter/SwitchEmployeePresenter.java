/*
 * Loads the employee list and carries out the employee switch through asynchronous RPC callbacks,
 * then hands each raw result to the view on the UI thread. getEmployeeInfo passes the list result
 * to the view's initListView, and switchEmployee passes the session result to the view's
 * switchEmployee. The presenter keeps no state but the view reference and checks nothing itself,
 * so all success and failure handling lives in the view.
 */
package com.milavan.cnloginsdk.ui.switchEmployee.presenter;

import com.milavan.cnloginsdk.customer.sdk.manager.SwitchEmployeeManager;
import com.milavan.cnloginsdk.customer.x.CnMemberMainThreadUtil;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.base.BasePresenter;
import com.milavan.cnloginsdk.ui.switchEmployee.view.ISwitchEmployeeView;

import java.util.List;

public class SwitchEmployeePresenter extends BasePresenter {

    private ISwitchEmployeeView mView;

    public SwitchEmployeePresenter(ISwitchEmployeeView iSwitchEmployeeView) {
        this.mView = iSwitchEmployeeView;
    }

    public void getEmployeeInfo() {
        CnMemberServices.getEmployeeService().listEmployees(new RpcCallback<List<CnmEmployeeInfo>>() {
            @Override
            public void onCompletion(final ResponseResult<List<CnmEmployeeInfo>> response) {
                // initListView dismisses the progress dialog and refreshes the adapter, so it is
                // posted to the UI thread rather than run on whatever thread delivers the
                // callback.
                CnMemberMainThreadUtil.getInstance().runOnUIThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        mView.initListView(response);
                    }
                });
            }
        });
    }

    /**
     * The id is passed on as given; the activity's switch button only calls this with a non-null,
     * nonzero id.
     */
    public void switchEmployee(Long employeeId) {
        SwitchEmployeeManager.switchEmployee4Login(employeeId, new RpcCallback<SessionInfo>() {
            @Override
            public void onCompletion(final ResponseResult<SessionInfo> result) {
                // The view decides what happens next: it toasts on failure, or finishes the
                // activity on success. It touches views, so it runs on the UI thread.
                CnMemberMainThreadUtil.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.switchEmployee(result);
                    }
                });
            }
        });
    }
}
