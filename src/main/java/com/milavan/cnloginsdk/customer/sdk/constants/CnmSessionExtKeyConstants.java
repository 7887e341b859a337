/*
 * Keys into the session ext map. SwitchEmployeePostHandler reads DIS_CHOOSE_EMP only as a Boolean
 * and EMPLOYEE_COUNT only as an Integer.
 */
package com.milavan.cnloginsdk.customer.sdk.constants;

public class CnmSessionExtKeyConstants {

        public static final String SESSION_ID_EXPIRED_KEY = "sessionIdExpired";
        public static final String DOWNGRADE_CHECK_SESSION_EXPIRED = "downgradeCheckSessionExpired";
        // 是否展示“选择员工”页面  true 不展示 false 展示选择员工页面
        public static final String DIS_CHOOSE_EMP = "disableChooseEmployees";
        // 员工数量,大于0 弹出选择员工页面，小于等于0或者null,使用sessionInfo.empID
        public static final String EMPLOYEE_COUNT = "employeeCount";

}
