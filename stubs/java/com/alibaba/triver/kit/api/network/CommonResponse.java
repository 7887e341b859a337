// Stand-in for the Triver SDK's request outcome (outside SDK).
package com.alibaba.triver.kit.api.network;

public class CommonResponse<S, F> {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public S successData;
    public F failureData;
}
