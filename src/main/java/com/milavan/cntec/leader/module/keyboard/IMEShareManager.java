/*
 * Sends the two share requests the keyboard needs over MTOP and hands their results to callbacks.
 * getSchema turns a full page URL into a schema link, and createShareId turns an item id into a
 * share id. Each fills a request with fixed business constants, sends it through
 * MtopUtils.request, parses the raw response bytes with fastjson and gives data.model to the
 * listener on success. On either error callback, each reports the request text and response body
 * through both IMEShareSpmHelper methods under the page name cngl_keyboard_query_error, then calls
 * the listener's onError with null.
 */
package com.milavan.cntec.leader.module.keyboard;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.module.share.mtop.createshareid.MtopMilavanCntecShopkeeperMmcCreateShareIdRequest;
import com.milavan.cntec.leader.module.share.mtop.createshareid.MtopMilavanCntecShopkeeperMmcCreateShareIdResponse;
import com.milavan.cntec.leader.module.share.mtop.getSchema.MtopMilavanCntecShopkeeperMmcGetSchemaRequest;
import com.milavan.cntec.leader.module.share.mtop.getSchema.MtopMilavanCntecShopkeeperMmcGetSchemaResponse;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 键盘分享处理
 */

public class IMEShareManager {

    /**
     * Created eagerly; getInstance always returns this one object, so the fields below are shared
     * by all callers.
     */
    private static final IMEShareManager INSTANCE = new IMEShareManager();
    /**
     * Each request method overwrites its field on every call, so the field holds only the handle
     * of the most recent request.
     */
    private MtopBusiness getSchemaMtopBusiness;//获取跳转schema远程请求
    private MtopBusiness createShareIdMtopBusiness;

    public static IMEShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * The call is asynchronous and the result arrives through listener. With a null listener, a
     * success is dropped and errors are neither reported nor delivered.
     */
    public void getSchema(String url, final GetSchemaListener listener) {
        MtopMilavanCntecShopkeeperMmcGetSchemaRequest getSchemaRequest = new MtopMilavanCntecShopkeeperMmcGetSchemaRequest();
        getSchemaRequest.setBizType("mmc_community_group");
        getSchemaRequest.setFulUrl(url);
        getSchemaRequest.setSourceClientType("GROUP_LEADER_APP");
        getSchemaRequest.setTargetPageType("ItemDetail");
        getSchemaMtopBusiness = MtopUtils.request(getSchemaRequest, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The body bytes are decoded here instead of using baseOutDo, and the model field
                // of data is taken as the schema URL.
                MtopMilavanCntecShopkeeperMmcGetSchemaResponse response = JSON.parseObject(new String(mtopResponse.getBytedata()), MtopMilavanCntecShopkeeperMmcGetSchemaResponse.class);
                String schemaUrl = response.getData().getModel();
                if (listener != null) {
                    listener.onSuccess(schemaUrl);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // The feature map carries the request's toString and the raw response text. The
                // action name reported is the request's API name.
                if (listener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("request", getSchemaRequest.toString());
                    map.put("response", new String(mtopResponse.getBytedata()));
                    IMEShareSpmHelper.utSpm("cngl_keyboard_query_error", getSchemaRequest.getAPI_NAME(), map);
                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_query_error", getSchemaRequest.getAPI_NAME(), map);
                    // Callers receive no message text, only the null argument.
                    listener.onError(null);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("request", getSchemaRequest.toString());
                    map.put("response", new String(mtopResponse.getBytedata()));
                    IMEShareSpmHelper.utSpm("cngl_keyboard_query_error", getSchemaRequest.getAPI_NAME(), map);
                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_query_error", getSchemaRequest.getAPI_NAME(), map);
                    listener.onError(null);
                }
            }
        });
    }

    /**
     * itemId is sent as its decimal text; String.valueOf turns a null id into the text null.
     */
    public void createShareId(Long itemId, final CreateShareIdListener listener) {
        MtopMilavanCntecShopkeeperMmcCreateShareIdRequest createShareIdRequest = new MtopMilavanCntecShopkeeperMmcCreateShareIdRequest();
        createShareIdRequest.setBizType("mmc_community_group");
        createShareIdRequest.setShareType("WECHAT_APPLET_LINK");
        createShareIdRequest.setContentType("ItemDetail");
        createShareIdRequest.setSourceClientType("GROUP_LEADER_APP");
        createShareIdRequest.setTerminal("milavan_wx_applet_manage");
        createShareIdRequest.setContentId(String.valueOf(itemId));
        createShareIdMtopBusiness = MtopUtils.request(createShareIdRequest, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MtopMilavanCntecShopkeeperMmcCreateShareIdResponse response = JSON.parseObject(new String(mtopResponse.getBytedata()), MtopMilavanCntecShopkeeperMmcCreateShareIdResponse.class);
                // data.model holds the share id that is passed to the listener.
                String shareId = response.getData().getModel();
                if (listener != null) {
                    listener.onSuccess(shareId);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Uses the same reporting as getSchema's errors, with this request's API name and
                // text, and only when a listener is present.
                if (listener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("request", createShareIdRequest.toString());
                    map.put("response", new String(mtopResponse.getBytedata()));
                    IMEShareSpmHelper.utSpm("cngl_keyboard_query_error", createShareIdRequest.getAPI_NAME(), map);
                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_query_error", createShareIdRequest.getAPI_NAME(), map);
                    listener.onError(null);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Handled exactly like onError above.
                if (listener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("request", createShareIdRequest.toString());
                    map.put("response", new String(mtopResponse.getBytedata()));
                    IMEShareSpmHelper.utSpm("cngl_keyboard_query_error", createShareIdRequest.getAPI_NAME(), map);
                    IMEShareSpmHelper.shareUTSpm("cngl_keyboard_query_error", createShareIdRequest.getAPI_NAME(), map);
                    listener.onError(null);
                }
            }
        });
    }

    /**
     * shareId 获取监听
     */
    public interface CreateShareIdListener {
        void onSuccess(String shareId);

        /**
         * Both listeners get null from every error path in this class, so errorMsg cannot be
         * relied on to carry a message.
         */
        void onError(String errorMsg);
    }

    /**
     * 分享短链获取监听
     */
    public interface GetSchemaListener {
        void onSuccess(String schemaUrl);

        void onError(String errorMsg);
    }

}
