/*
 * Holds one shared instance of each server service, created when the class loads, and hands them
 * out; the user-centre getter picks one of two implementations on each call from the tenant
 * category in Config.
 */
package com.milavan.cnloginsdk.customer.x;

import com.milavan.cnloginsdk.customer.ext.mtop.service.CnMemberEmployeeServiceImpl;
import com.milavan.cnloginsdk.customer.ext.mtop.service.CnMemberEntUserCenterServiceImpl;
import com.milavan.cnloginsdk.customer.ext.mtop.service.CnMemberLoginServiceImpl;
import com.milavan.cnloginsdk.customer.ext.mtop.service.CnMemberUserCenterServiceImpl;
import com.milavan.cnloginsdk.customer.x.config.Config;
import com.milavan.cnloginsdk.customer.x.employee.CnMemberEmployeeService;
import com.milavan.cnloginsdk.customer.x.login.CnMemberLoginService;
import com.milavan.cnloginsdk.customer.x.usercenter.CnMemberUserCenterService;

/**
 * The SDK's server services. The user centre differs by tenant category: customer tenants use
 * the customer APIs, enterprise tenants the cnmember ones.
 */
public class CnMemberServices {
    /**
     * Each is created once at class load and shared by all callers.
     */
    private static final CnMemberLoginService LOGIN_SERVICE = new CnMemberLoginServiceImpl();
    private static final CnMemberEmployeeService EMPLOYEE_SERVICE = new CnMemberEmployeeServiceImpl();
    private static final CnMemberUserCenterService ENT_USER_CENTER_SERVICE = new CnMemberEntUserCenterServiceImpl();
    private static final CnMemberUserCenterService USER_CENTER_SERVICE = new CnMemberUserCenterServiceImpl();

    public static CnMemberLoginService getLoginService() {
        return LOGIN_SERVICE;
    }

    public static CnMemberEmployeeService getEmployeeService() {
        return EMPLOYEE_SERVICE;
    }

    public static CnMemberUserCenterService getUserCenterService() {
        // The choice is made per call, so a category set after earlier calls still takes effect;
        // with category unset (null) the enterprise service is returned.
        return Config.isCustomerCategory() ? USER_CENTER_SERVICE : ENT_USER_CENTER_SERVICE;
    }
}
