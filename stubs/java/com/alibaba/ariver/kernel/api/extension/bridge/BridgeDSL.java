// Stand-in for the Ariver container's BridgeDSL (outside SDK): maps a JS API name to a method of
// the extension it is attached to.
package com.alibaba.ariver.kernel.api.extension.bridge;

public class BridgeDSL {
    public final String apiName;
    public final String methodName;
    public final String scope;
    public final String callType;

    public BridgeDSL(String apiName, String methodName, String scope, String callType) {
        this.apiName = apiName;
        this.methodName = methodName;
        this.scope = scope;
        this.callType = callType;
    }
}
