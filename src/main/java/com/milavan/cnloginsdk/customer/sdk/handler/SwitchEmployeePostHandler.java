/*
 * Decides after login whether the user must pick an employee, and if so opens
 * SwitchEmployeeActivity. needHandler is checked first, and handler is called only when it
 * returned true. handler then, on the UI thread, stores the caller's callback in a public static
 * field and starts the activity. Because that field is static, code outside this instance can read
 * the callback later.
 */
package com.milavan.cnloginsdk.customer.sdk.handler;

import android.app.Activity;
import android.content.Intent;

import com.milavan.cnloginsdk.customer.sdk.constants.CnmSessionExtKeyConstants;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginPostHandlerSpi;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginPostHandlerSpiCallback;
import com.milavan.cnloginsdk.customer.x.CnMemberMainThreadUtil;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.switchEmployee.ui.Consts;
import com.milavan.cnloginsdk.ui.switchEmployee.ui.SwitchEmployeeActivity;

import java.util.Map;

public class SwitchEmployeePostHandler implements LoginPostHandlerSpi{

    /**
     * Every handler call replaces it, so only the latest callback is kept.
     */
    public static LoginPostHandlerSpiCallback loginPostHandlerSpiCallback;

    /**
     * 是否需要处理员工选择
     * @param sessionInfo 登录成功或者登录失败之后的session信息
     * @return
     */
    @Override
    public boolean needHandler(SessionInfo sessionInfo) {
        //session==null,或者ext==null 都还不会有后续处理，所以直接返回false
        if(sessionInfo==null||sessionInfo.getExt()==null){
            return false;
        }
        //已有员工id时，不再处理员工信息
        if(sessionInfo.getEmployeeId()!=null && sessionInfo.getEmployeeId()>0L){
            return false;
        }

        Map<String,Object> map =sessionInfo.getExt();

        // For example, ext holding employeeCount 3 and no disableChooseEmployees passes both
        // checks and returns true. An employeeCount of 0, a count stored as a Long, or
        // disableChooseEmployees set to true returns false.
        if(!hasEmployee(map)){
            return false;
        }

        if(disableCheckEmployee(map)){
            return false;
        }

        return true;
    }

    /**
     * 处理员工选择
     * @param activity
     * @param loginPostHandlerSpiCallback
     */
    @Override
    public void handler(final Activity activity, final LoginPostHandlerSpiCallback loginPostHandlerSpiCallback) {
        // Both steps are posted together to the UI thread, so the callback is stored just before
        // the activity starts, whatever thread called handler.
        CnMemberMainThreadUtil.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                SwitchEmployeePostHandler.loginPostHandlerSpiCallback = loginPostHandlerSpiCallback;
                Intent intent = new Intent(activity, SwitchEmployeeActivity.class);
                // Tags the launch with the FROM_INTENT type for SwitchEmployeeActivity.
                intent.putExtra("type", Consts.SwitchEmployeeIntentType.FROM_INTENT.type);
                activity.startActivity(intent);
            }
        });
    }

    private boolean disableCheckEmployee(Map<String, Object> ext) {
        if (ext == null || ext.size() == 0) {
            return false;
        }
        Object object = ext.get(CnmSessionExtKeyConstants.DIS_CHOOSE_EMP);
        // Only a real Boolean counts. A String such as "true" is ignored, and the employee picker
        // stays enabled.
        if (null != object && object instanceof Boolean) {
            return (Boolean)object;
        }
        return false;
    }
    private boolean hasEmployee(Map<String, Object> ext) {
        if (ext == null || ext.size() == 0) {
            return false;
        }
        Object object = ext.get(CnmSessionExtKeyConstants.EMPLOYEE_COUNT);
        // Only an Integer above zero counts, so 2 gives true. A Long or String value gives false,
        // even when positive.
        if (null != object && object instanceof Integer) {
            return (Integer)object > 0 ? true : false;
        }
        return false;
    }
}
