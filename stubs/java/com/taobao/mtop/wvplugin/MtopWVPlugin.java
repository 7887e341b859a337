/*
 * Stand-in for the mtop gateway SDK's WindVane plugin (the real SDK is not served). Action "send"
 * takes the page's {api, v, data|param, ecode, needLogin|sessionOption, type|post, ext_headers,
 * accountSite, timeout}, sends it through the gateway client on the instance bound to accountSite
 * (the default instance otherwise) and answers the page with the gateway's JSON body: success for
 * "SUCCESS", error otherwise. Action "isSupportAccountSite" answers whether an instance is bound to
 * the given site.
 */
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopWVPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("send".equals(action)) {
            send(callback, params);
            return true;
        }
        if ("isSupportAccountSite".equals(action)) {
            isSupportAccountSite(callback, params);
            return true;
        }
        return false;
    }

    public void isSupportAccountSite(WVCallBackContext callback, String params) {
        JSONObject json = parse(params);
        String site = json == null ? null : json.getString("accountSite");
        if (site != null && Mtop.getInstanceWithAccountSite(site) != null) {
            callback.success();
        } else {
            callback.error();
        }
    }

    public void send(final WVCallBackContext callback, String params) {
        JSONObject json = parse(params);
        if (json == null || json.getString("api") == null) {
            callback.error(errorBody(null, null, "HY_PARAM_ERR", "参数错误"));
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(json.getString("api"));
        request.setVersion(json.containsKey("v") ? json.getString("v") : "1.0");
        Object data = json.containsKey("data") ? json.get("data") : json.get("param");
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        request.setNeedEcode(isTrue(json.get("ecode")) || isTrue(json.get("needEcode")));
        request.setNeedSession(request.isNeedEcode() || isTrue(json.get("needLogin"))
                || "AutoLoginAndManualLogin".equals(json.getString("sessionOption")));
        Mtop mtop = null;
        String site = json.getString("accountSite");
        if (site != null) {
            mtop = Mtop.getInstanceWithAccountSite(site);
        }
        if (mtop == null) {
            mtop = Mtop.instance(mContext);
        }
        MtopBusiness business = MtopBusiness.build(mtop, request);
        boolean post = "POST".equalsIgnoreCase(json.getString("type")) || isTrue(json.get("post"));
        business.reqMethod(post ? MethodEnum.POST : MethodEnum.GET);
        Object extHeaders = json.get("ext_headers");
        JSONObject headerJson = extHeaders instanceof String ? parse((String) extHeaders)
                : extHeaders instanceof JSONObject ? (JSONObject) extHeaders : null;
        if (headerJson != null) {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, Object> entry : headerJson.entrySet()) {
                if (entry.getValue() != null) {
                    headers.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            business.headers(headers);
        }
        if (json.containsKey("timeout")) {
            business.setConnectionTimeoutMilliSecond(json.getIntValue("timeout"));
        }
        business.showLoginUI(!"AutoLoginOnly".equals(json.getString("sessionOption")));
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                callback.error(bodyOf(response));
            }

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                callback.success(bodyOf(response));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                callback.error(bodyOf(response));
            }
        });
        business.startRequest();
    }

    private static String bodyOf(MtopResponse response) {
        if (response.getBytedata() != null && response.getBytedata().length > 0) {
            return new String(response.getBytedata());
        }
        return errorBody(response.getApi(), response.getV(), response.getRetCode(), response.getRetMsg());
    }

    private static String errorBody(String api, String v, String code, String msg) {
        JSONObject body = new JSONObject();
        body.put("api", api);
        body.put("v", v);
        body.put("ret", new String[]{code + "::" + msg});
        body.put("data", new JSONObject());
        return body.toJSONString();
    }

    private static boolean isTrue(Object value) {
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    private static JSONObject parse(String params) {
        try {
            return params == null ? null : JSON.parseObject(params);
        } catch (Exception e) {
            return null;
        }
    }
}
