// Stand-in for WindVane's native-call failure callback (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

public interface IJsApiFailedCallBack {
    void fail(String data);
}
