// Stand-in for the Phenix gateway loader's exception types.
package com.taobao.phenix.compat.mtop;

public class MtopCertificateException extends RuntimeException {
    public MtopCertificateException(String message) {
        super(message);
    }
}
