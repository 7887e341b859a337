/*
 * Sends mtop requests and routes each outcome to an RpcCallback. send and sendDefaultRequest both
 * fail at once with PARAM_EMPTY on a null request. Otherwise they build an MtopBusiness with a
 * language header and a connect timeout, and register a listener that logs every response before
 * handing it on. They differ in the mtop instance they use, in when they add routing headers, and
 * in how a success is converted.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.rpc;

import com.milavan.cnloginsdk.config.CnmLangService;
import com.milavan.cnloginsdk.customer.ext.mtop.utils.MtopLogUtil;
import com.milavan.cnloginsdk.customer.ext.mtop.utils.MtopResponseResultUtil;
import com.milavan.cnloginsdk.customer.x.config.Config;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.enums.CommonErrorEnum;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

public class MtopRPCService {

    /**
     * Milliseconds, so both send paths get a 3 second connect timeout.
     */
    private static final int CONNECT_TIMEOUT = 3000;

    /**
     * responseClazz tells the mtop layer which BaseOutDo type to parse into, while dataClazz is
     * passed on to MtopResponseResultUtil.successCallback to convert that parsed body for the
     * callback.
     */
    public static void send(IMTOPDataObject mtopRequest, Class responseClazz, final RpcCallback rpcCallback, final Class dataClazz) {
        if (mtopRequest == null) {
            MtopResponseResultUtil.callback(rpcCallback, ResponseResult.failure(CommonErrorEnum.PARAM_EMPTY));
            return;
        }

        // Uses the instance named by Config.cnMtopInstanceId, unlike sendDefaultRequest, which
        // uses the one named INNER.
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance(Config.cnMtopInstanceId, Config.context), mtopRequest);

        Map<String, String> header = new HashMap<>();
        addEvnRouteTag(header);
        // The language comes from CnmLangService, so a request sent before any setLanguage call
        // carries zh, the language of Locale.CHINA.
        header.put("cn_account_lang", CnmLangService.getCurrentLocale().getLanguage());
        mtopBusiness.headers(header);
        mtopBusiness.setConnectionTimeoutMilliSecond(CONNECT_TIMEOUT);
        // Each of the three outcomes logs the raw response first, then passes it to a separate
        // MtopResponseResultUtil helper for system errors, successes and business errors.
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.systemErrorCallback(rpcCallback, mtopResponse);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.successCallback(rpcCallback, baseOutDo, dataClazz);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.errorCallback(rpcCallback, mtopResponse);
            }
        });
        mtopBusiness.startRequest(responseClazz);

    }

    /**
     * Adds the two routing headers only when Config.isCustomerCategory() is true; otherwise the
     * map passed in is left as it was.
     */
    private static void addEvnRouteTag(Map<String, String> header) {
        //仅C端类目添加路由隔离头
        if (!Config.isCustomerCategory()) {
            return;
        }
        if (header == null) {
            header = new HashMap<String, String>();
        }
        header.put("x-biz-type", "milavan_c_user");
        header.put("x-biz-info", "env=milavan_c_user");
    }

    /**
     * Unlike send, this path adds the routing headers whatever the category, and builds the
     * success result itself from the raw response JSON rather than from the parsed BaseOutDo.
     */
    public static void sendDefaultRequest(IMTOPDataObject mtopRequest, Class responseClazz, final RpcCallback rpcCallback, final Class dataClazz) {
        if (mtopRequest == null) {
            MtopResponseResultUtil.callback(rpcCallback, ResponseResult.failure(CommonErrorEnum.PARAM_EMPTY));
            return;
        }

        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", Config.context), mtopRequest);

        Map<String, String> header = new HashMap<>();
        header.put("x-biz-type", "milavan_c_user");
        header.put("x-biz-info", "env=milavan_c_user");
        header.put("cn_account_lang", CnmLangService.getCurrentLocale().getLanguage());
        mtopBusiness.headers(header);
        mtopBusiness.setConnectionTimeoutMilliSecond(CONNECT_TIMEOUT);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.systemErrorCallback(rpcCallback, mtopResponse);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MtopLogUtil.logMtopResponse(mtopResponse);
                successCallback(rpcCallback, mtopResponse, dataClazz);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MtopLogUtil.logMtopResponse(mtopResponse);
                MtopResponseResultUtil.errorCallback(rpcCallback, mtopResponse);
            }
        });
        mtopBusiness.startRequest(responseClazz);

    }

    /**
     * Reports an error unless the ret code equals success ignoring case and the data JSON is
     * present. For example, a response with ret code SUCCESS but no data object still goes to
     * errorCallback. Otherwise the data JSON text is parsed by fastjson into dataClazz and wrapped
     * in ResponseResult.success.
     */
    private static void successCallback(RpcCallback rpcCallback, MtopResponse response, Class dataClazz) {
        if (response == null || !"success".equalsIgnoreCase(response.getRetCode())) {
            MtopResponseResultUtil.errorCallback(rpcCallback, response);
            return;
        }
        JSONObject dataJsonObject = response.getDataJsonObject();
        if (dataJsonObject == null) {
            MtopResponseResultUtil.errorCallback(rpcCallback, response);
            return;
        }

        MtopResponseResultUtil.callback(rpcCallback, ResponseResult.success(com.alibaba.fastjson.JSONObject.parseObject(dataJsonObject.toString(), dataClazz)));
    }
}
