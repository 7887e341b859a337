// Stand-in for the Ariver container's gateway response (outside SDK).
package com.alibaba.ariver.app.api.mtop;

public class SendMtopResponse {
    public boolean success;
    public byte[] data;
    public String errorCode;
    public String errorMsg;

    public SendMtopResponse(boolean success, byte[] data, String errorCode, String errorMsg) {
        this.success = success;
        this.data = data;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
