// Stand-in for WindVane's native-call success callback (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

public interface IJsApiSucceedCallBack {
    void succeed(String data);
}
