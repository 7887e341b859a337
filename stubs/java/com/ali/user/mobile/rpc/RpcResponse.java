// Stand-in for the Havana login SDK's RPC answer (outside SDK, not served).
package com.ali.user.mobile.rpc;

import java.io.Serializable;

public class RpcResponse<T> implements Serializable {
    public int code;
    public String actionType;
    public String message;
    public T returnValue;
}
