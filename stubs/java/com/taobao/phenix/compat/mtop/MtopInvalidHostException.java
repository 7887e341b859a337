// Stand-in for the Phenix gateway loader's exception types.
package com.taobao.phenix.compat.mtop;

public class MtopInvalidHostException extends RuntimeException {
    public MtopInvalidHostException(String message) {
        super(message);
    }
}
