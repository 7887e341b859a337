// Stand-in for the Havana login SDK's third-party sign-in account (outside SDK, not served).
package com.ali.user.mobile.model;

import java.io.Serializable;

public class SNSSignInAccount implements Serializable {
    public String token;
    public String snsType;
    public String app_id;
    public String userId;
}
