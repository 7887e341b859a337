// Stand-in for the real-person verification SDK's listener (outside SDK, not served).
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
