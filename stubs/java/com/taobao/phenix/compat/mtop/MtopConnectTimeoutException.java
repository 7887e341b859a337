// Stand-in for the Phenix gateway loader's exception types.
package com.taobao.phenix.compat.mtop;

public class MtopConnectTimeoutException extends RuntimeException {
    public MtopConnectTimeoutException(String message) {
        super(message);
    }
}
