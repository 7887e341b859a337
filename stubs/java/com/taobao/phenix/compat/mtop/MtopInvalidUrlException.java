// Stand-in for the Phenix gateway loader's exception types.
package com.taobao.phenix.compat.mtop;

public class MtopInvalidUrlException extends RuntimeException {
    public MtopInvalidUrlException(String message) {
        super(message);
    }
}
