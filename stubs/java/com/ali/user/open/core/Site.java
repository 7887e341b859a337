// Stand-in for the account-binding (UCC) SDK's sites (outside SDK, not served): the gateway
// instance a site's requests use.
package com.ali.user.open.core;

public class Site {
    public static final String TAOBAO = "taobao";

    public static String getMtopInstanceTag(String site) {
        return TAOBAO.equals(site) ? "MTOP_ID_TAOBAO" : "INNER";
    }
}
