/* Stand-in for the SNS sign-in SDK (not served): the platforms it signs in with. */
package com.taobao.android.sns4android;

public enum SNSPlatform {
    PLATFORM_ALIPAY3, PLATFORM_TAOBAO
}
