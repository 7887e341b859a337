/* Stand-in for the SNS sign-in SDK (not served): the signed pay-app auth arguments. */
package com.taobao.android.sns4android.alipay3;

public class SignResult {
    public String queryUrlArgs;
}
