// Stand-in for the Havana login SDK's login parameters (outside SDK, not served).
package com.ali.user.mobile.model;

import java.io.Serializable;
import java.util.Map;

public class LoginParam implements Serializable {
    public String loginAccount;
    public String loginPassword;
    public String smsCode;
    public String loginType;
    public Map<String, String> externParams;
}
