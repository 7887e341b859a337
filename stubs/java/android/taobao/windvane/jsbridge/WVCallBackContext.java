// Stand-in for WindVane's callback context of one bridge call (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a plugin answers one call: success/error go back to the caller (the page that called, see
 * WVJsBridge, or the native caller's IJsApiSucceedCallBack/IJsApiFailedCallBack). A String answer that is a JSON object is sent as it is; any other string s
 * is sent as {"ret": s}.
 */
public class WVCallBackContext {

    private final IWVWebView mWebView;
    private final String mToken;
    private IJsApiSucceedCallBack mSucceedCallBack;
    private IJsApiFailedCallBack mFailedCallBack;

    public WVCallBackContext(IWVWebView webView) {
        this(webView, null);
    }

    public WVCallBackContext(IWVWebView webView, String token) {
        this.mWebView = webView;
        this.mToken = token;
    }

    public WVCallBackContext(IWVWebView webView, String token, IJsApiSucceedCallBack succeedCallBack,
                             IJsApiFailedCallBack failedCallBack) {
        this(webView, token);
        this.mSucceedCallBack = succeedCallBack;
        this.mFailedCallBack = failedCallBack;
    }

    public IWVWebView getWebview() {
        return mWebView;
    }

    public void success() {
        success(new WVResult(WVResult.SUCCESS));
    }

    public void success(WVResult result) {
        answer(true, result == null ? new WVResult(WVResult.SUCCESS).toJsonString() : result.toJsonString(WVResult.SUCCESS));
    }

    public void success(String data) {
        answer(true, asJson(data));
    }

    public void error() {
        error(new WVResult(WVResult.RET_FAIL));
    }

    public void error(WVResult result) {
        answer(false, result == null ? new WVResult(WVResult.RET_FAIL).toJsonString() : result.toJsonString(WVResult.RET_FAIL));
    }

    public void error(String data) {
        answer(false, asJson(data));
    }

    private static String asJson(String data) {
        if (data != null) {
            try {
                new JSONObject(data);
                return data;
            } catch (JSONException notAnObject) {
                // wrapped below
            }
        }
        JSONObject wrapped = new JSONObject();
        try {
            wrapped.put("ret", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return wrapped.toString();
    }

    private void answer(boolean success, String json) {
        if (success && mSucceedCallBack != null) {
            mSucceedCallBack.succeed(json);
            return;
        }
        if (!success && mFailedCallBack != null) {
            mFailedCallBack.fail(json);
            return;
        }
        WVJsBridge.getInstance().answerPage(mWebView, mToken, success, json);
    }
}
