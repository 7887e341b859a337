// Stand-in for the Triver SDK's shop-capability proxy (address picker, ...) (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.Page;

public interface IEBizProxy {
    void chooseAddress(Activity activity, Page page, IEBizCallback callback);

    interface IEBizCallback {
        void onSuccess(JSONObject result);

        void onFail(String errorCode, String errorMsg, JSONObject result);
    }
}
