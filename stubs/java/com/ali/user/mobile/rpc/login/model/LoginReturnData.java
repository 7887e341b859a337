// Stand-in for the Havana login SDK's login answer data (outside SDK, not served).
package com.ali.user.mobile.rpc.login.model;

import java.io.Serializable;
import java.util.Map;

public class LoginReturnData implements Serializable {
    public String oneTimeToken;
    public String showLoginId;
    public Map<String, String> extMap;
}
