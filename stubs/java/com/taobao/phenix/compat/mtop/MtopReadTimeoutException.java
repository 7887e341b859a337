// Stand-in for the Phenix gateway loader's exception types.
package com.taobao.phenix.compat.mtop;

public class MtopReadTimeoutException extends RuntimeException {
    public MtopReadTimeoutException(String message) {
        super(message);
    }
}
