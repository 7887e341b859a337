/*
 * Each call turns one page request into one Mtop gateway call and answers once through the
 * callback. A stateless singleton carries the calls. Success, business error and system error all
 * take one shared path that keeps only the body's data object. Input that cannot be used is
 * answered with three nulls, and no request is sent.
 */
package com.milavan.cnloginsdk.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.customer.x.config.Config;
import com.milavan.cnloginsdk.network.callback.MtopCompletionCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends a gateway request a page asked for: postData {api, v, data (object), needLogin} goes out
 * on the SDK's Mtop instance; the callback gets the ret code, message and the data JSON.
 */
public class CnJsBridgeMtopSendService {
    /**
     * Created eagerly and holds no fields. Each call's data lives only in its request and its
     * listener.
     */
    private static final CnJsBridgeMtopSendService INSTANCE = new CnJsBridgeMtopSendService();

    public static CnJsBridgeMtopSendService getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Context context, String postData, final MtopCompletionCallback callback) {
        JSONObject post;
        // A parse failure is caught and handled like a null result, so bad JSON never throws out
        // of sendRequest.
        try {
            post = JSON.parseObject(postData);
        } catch (Exception e) {
            post = null;
        }
        // Null or unparseable postData and a missing api all end here. MtopCallerPlugin reads the
        // null code as a parameter error.
        if (post == null || post.getString("api") == null) {
            callback.onCompletion(null, null, null);
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(post.getString("api"));
        request.setVersion(post.getString("v") == null ? "1.0" : post.getString("v"));
        JSONObject data = post.getJSONObject("data");
        // The data object is sent two ways: serialised whole as the request data, or "{}" when
        // absent, and flattened key by key into dataParams below.
        request.setData(data == null ? "{}" : data.toJSONString());
        if (data != null) {
            for (String key : data.keySet()) {
                Object value = data.get(key);
                // Each top-level value becomes a string. Strings go in as they are, and anything
                // else goes in as its JSON text. For example, data {a:"x", b:2, c:{d:1}} gives
                // a=x, b=2 and c={"d":1}.
                request.getDataParams().put(key, value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
        // getBooleanValue gives false when needLogin is absent, so the request carries no session
        // unless the page asks for one.
        request.setNeedSession(post.getBooleanValue("needLogin"));
        // Config.cnMtopInstanceId is read on each call, so a change to it applies to later
        // requests.
        String instanceId = Config.cnMtopInstanceId == null ? "INNER" : Config.cnMtopInstanceId;
        MtopBusiness business = MtopBusiness.build(Mtop.instance(instanceId, context), request);
        // The page gets the same callback shape whatever the outcome. Which listener method fired
        // is not passed on; only the response's ret code tells them apart.
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo outDo, Object ctx) {
                answer(response);
            }

            @Override
            public void onError(int type, MtopResponse response, Object ctx) {
                answer(response);
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object ctx) {
                answer(response);
            }

            private void answer(MtopResponse response) {
                String dataJson = null;
                // A body without a data member, non-JSON bytes or a missing body leave dataJson
                // null. The code and message still go through.
                if (response.getBytedata() != null) {
                    try {
                        JSONObject body = JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8));
                        JSONObject responseData = body == null ? null : body.getJSONObject("data");
                        dataJson = responseData == null ? null : responseData.toJSONString();
                    } catch (Exception e) {
                        dataJson = null;
                    }
                }
                // The ret code is the page's outcome signal; MtopCallerPlugin compares it with
                // SUCCESS.
                callback.onCompletion(response.getRetCode(), response.getRetMsg(), dataJson);
            }
        });
        // The request runs asynchronously, so sendRequest returns before the callback fires.
        business.startRequest();
    }
}
