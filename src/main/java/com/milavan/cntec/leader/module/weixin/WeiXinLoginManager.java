/*
 * Binds the chat-app account in separate steps. startLogin sends the auth request, queryUserInfo
 * exchanges the returned code for user info, downloadImage fetches bytes from a URL, and
 * updateWeiXinUserInfo saves the info with an avatar URL. Nothing in this class links the steps.
 * Each step reports through its own listener with either onSuccess or a bare onError, and the
 * class keeps no state between calls. downloadImage calls its listener on its own worker thread.
 */
package com.milavan.cntec.leader.module.weixin;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.mtop.updateweixininfo.MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoRequest;
import com.milavan.cntec.leader.module.mtop.wxlogin.MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoRequest;
import com.milavan.cntec.leader.module.mtop.wxlogin.MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponse;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Binds the chat app's account to the leader: asks the chat app for an auth code, exchanges it for
 * the user's info, fetches the avatar, and saves the info with the uploaded avatar's URL.
 */
public class WeiXinLoginManager {

    private static final String TAG = "WeiXinLoginManager";

    public interface QueryWeiXinUserInfoListener {
        void onSuccess(WeiXinUserInfo userInfo);

        void onError();
    }

    public interface DownloadImageListener {
        void onSuccess(byte[] imageBytes);

        void onError();
    }

    public interface UpdateWeiXinUserInfoListener {
        void onSuccess();

        void onError();
    }

    /**
     * The chat app answers through WXEntryActivity, which posts "wx_state_changed".
     */
    public void startLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The chat app returns this state value together with the auth code.
        req.scope = "snsapi_userinfo";
        req.state = "leader_bind_weixin";
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    public void queryUserInfo(String code, final QueryWeiXinUserInfoListener listener) {
        MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoRequest request = new MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoRequest();
        request.setCode(code);
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Parses the raw body bytes itself instead of using baseOutDo. new String uses the
                // platform default charset.
                MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponse response = JSON.parseObject(
                        new String(mtopResponse.getBytedata()), MtopMilavanCntecShopkeeperGroupleaderQueryweixinuserinfoResponse.class);
                // A reply with no data or no model counts as an error, so onSuccess never receives
                // null.
                if (response == null || response.getData() == null || response.getData().getModel() == null) {
                    listener.onError();
                    return;
                }
                listener.onSuccess(response.getData().getModel());
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Business errors lose their response details; the listener only hears onError.
                listener.onError();
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError();
            }
        });
    }

    public void downloadImage(final String url, final DownloadImageListener listener) {
        // A new thread for each call, because execute() blocks until the response arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // A non-success status or a missing body is an error. The body is closed here
                    // because bytes() is never reached on this path.
                    if (!response.isSuccessful() || response.body() == null) {
                        if (response.body() != null) response.body().close();
                        listener.onError();
                        return;
                    }
                    // bytes() reads the whole body into memory.
                    listener.onSuccess(response.body().bytes());
                } catch (Exception e) {
                    // Any exception, including network and I/O failures, is logged and then
                    // reported as onError.
                    LeaderLog.exception(e);
                    listener.onError();
                }
            }
        }).start();
    }

    public void updateWeiXinUserInfo(WeiXinUserInfo userInfo, String headerUrl, final UpdateWeiXinUserInfoListener listener) {
        MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoRequest request = new MtopMilavanCntecShopkeeperGroupleaderUpdateWechatInfoRequest();
        request.setWechatOpenId(userInfo.openId);
        request.setWechatUnionId(userInfo.unionId);
        request.setWechatNickName(userInfo.nickName);
        request.setWechatHeadPic(headerUrl);
        // A null sex stays null rather than becoming the text "null" that String.valueOf would
        // give.
        request.setSex(userInfo.sex == null ? null : String.valueOf(userInfo.sex));
        // Any other switch value, including null, leaves bizType unset.
        if ("1".equals(OrangeConfig.getOrangeConfigUpdateWechatInfo())) {
            request.setBizType("community_group");
        }
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response body is ignored; only the outcome of the call is reported.
                listener.onSuccess();
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError();
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                listener.onError();
            }
        });
    }
}
