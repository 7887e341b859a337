/*
 * Groups two enums of the employee-switch screen. Launch types carry a string tag, and errors
 * carry an int code and a Chinese message. All values are public final fields with no getters.
 */
package com.milavan.cnloginsdk.ui.switchEmployee.ui;

/**
 * Launch types and errors of the employee-switch screen.
 */
public class Consts {

    public enum SwitchEmployeeIntentType {
        FROM_INTENT("fromIntent"),
        FROM_JS("fromJs");

        public final String type;

        SwitchEmployeeIntentType(String type) {
            this.type = type;
        }
    }

    /**
     * ISwitchEmployeeView.onError receives these constants, whose codes are 10001 and 10002.
     */
    public enum SwitchEmployeeError {
        SWITCH_EMPLOYEE_ERROR_PARAM_INVALID(10001, "参数错误"),
        SWITCH_EMPLOYEE_ERROR_CANCEL(10002, "取消选择员工");

        public final int errorCode;
        public final String errorMsg;

        SwitchEmployeeError(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
