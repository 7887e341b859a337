// Stand-in for the SSO SDK's device/app parameters contract (outside SDK, not served).
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam {
    String getUmidToken();

    String getAtlas();

    String getTtid();

    String getAppKey();

    String getApdid();

    String getDeviceId();
}
