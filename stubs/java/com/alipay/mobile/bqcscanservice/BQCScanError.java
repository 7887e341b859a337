/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.bqcscanservice;

public class BQCScanError {

    public enum ErrorType {
        CameraOpenError, ScanTypeNotSupport, CameraPreviewError, EngineError
    }

    public ErrorType type;
    public String msg;

    public BQCScanError(ErrorType type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
