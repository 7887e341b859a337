// Stand-in for the Phenix gateway loader's exception types (with the gateway's extra code).
package com.taobao.phenix.compat.mtop;

public class MtopIndifferentException extends RuntimeException {
    private final int extraCode;

    public MtopIndifferentException(int extraCode, String message) {
        super(message);
        this.extraCode = extraCode;
    }

    public int getExtraCode() {
        return extraCode;
    }
}
