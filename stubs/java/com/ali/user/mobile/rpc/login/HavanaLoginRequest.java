// Stand-in for the Havana login SDK's sign-in requests (outside SDK, not served): sent through
// the gateway client to the backend, which checks the mobile + SMS code or account + password.
package com.ali.user.mobile.rpc.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HavanaLoginRequest implements IMTOPDataObject {
    public static final String SEND_SMS_CODE = "mtop.milavan.cnmember.havana.sendSmsCode";
    public static final String LOGIN_BY_SMS_CODE = "mtop.milavan.cnmember.havana.loginBySmsCode";
    public static final String LOGIN_BY_PASSWORD = "mtop.milavan.cnmember.havana.loginByPassword";

    private String API_NAME;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String mobile;
    private String smsCode;
    private String loginId;
    private String password;

    public HavanaLoginRequest(String apiName) {
        this.API_NAME = apiName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
