// Stand-in for the account-binding (UCC) SDK's open-platform credential (outside SDK, not served).
package com.ali.user.open.oauth;

public class AppCredential {
    public String appKey;
    public String pid;
    public String signType;
    public String targetId;
}
