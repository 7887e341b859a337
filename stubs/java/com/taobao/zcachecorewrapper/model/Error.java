// Stand-in for ZCache's result error (outside SDK): errCode 0 means success.
package com.taobao.zcachecorewrapper.model;

public class Error implements java.io.Serializable {
    public int errCode;
    public String errMsg;

    public Error(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
