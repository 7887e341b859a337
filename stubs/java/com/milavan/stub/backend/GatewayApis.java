/*
 * Stand-in for the app's backend APIs (part of the backend stand-in, see BackendStandIn): leader
 * profile, account binding and gray switches, keyboard tabs/items/group period, share ids and
 * schemas, share reports, splash, upload config, pay-app and chat-app calls, push read marks.
 * Every answer is computed from the data file (BackendStandIn.data()) and the state kept here.
 */
package com.milavan.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.stub.backend.BackendStandIn.ApiError;
import com.milavan.stub.backend.BackendStandIn.Call;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Maps each gateway API name to a handler in BackendStandIn through register(). A handler reads
 * the Call's session and parameters, then builds its answer from BackendStandIn.data() and from
 * named maps in BackendStandIn.state(), which keep pay-app codes, certifications, shares, schema
 * tickets, share reports and push read marks between calls. Failures are thrown as ApiError with a
 * code and a message. Most answers are wrapped by BackendStandIn.model, but alipayToken, itemCards
 * and spm return a bare JSONObject. wechatUpdate writes onto the user object that leaderInfo later
 * reads. Paths starting with "/" get baseUrl() in front, and item pages start at (pageIndex − 1) ×
 * pageSize, or at N for a tabHMNew cursor "rn-N".
 */
public final class GatewayApis {

    public static final String LEADER_INFO = "mtop.milavan.cntec.shopkeeper.queryLoginGroupLeaderInfo";
    public static final String IS_BIND = "mtop.milavan.cntec.sk.user.ext.account.isbind";
    public static final String GRAY_MULTI_SCENE = "mtop.milavan.cntec.shopkeeper.grayJudge.multiScene";
    public static final String BD_GRAY = "mtop.milavan.cntec.compass.network.bd.gray.judge";
    public static final String ALIPAY_TOKEN = "mtop.milavan.cntec.shopkeeper.alipay.getSystemOauthToken";
    public static final String ALIPAY_CERTIFY_INFO = "mtop.milavan.cntec.shopkeeper.alipay.getAlipayUserCertifyInfo";
    public static final String ALIPAY_CERTIFY_RESULT = "mtop.milavan.cntec.shopkeeper.alipay.queryUserCertifyResult";
    public static final String OSS_CONFIG = "mtop.milavan.cntec.shopkeeper.uploadOSSConfig";
    public static final String TAB_LIST = "mtop.milavan.cntec.shopkeeper.mmc.keyboard.queryMmcTabList";
    public static final String ITEM_CARDS = "mtop.milavan.cntec.shopkeeper.mmc.itemcard.queryItemCardList";
    public static final String GROUP_PERIOD = "mtop.milavan.cntec.shopkeeper.group.period.current";
    public static final String CREATE_SHARE_ID = "mtop.milavan.cntec.shopkeeper.mmc.createShareId";
    public static final String GET_SCHEMA = "mtop.milavan.cntec.shopkeeper.mmc.getSchema";
    public static final String SPM = "mtop.com.milavan.cnmd.datacenter.spm";
    public static final String WECHAT_USER_INFO = "mtop.milavan.cntec.shopkeeper.groupleader.queryweixinuserinfo";
    public static final String WECHAT_UPDATE = "mtop.milavan.cntec.shopkeeper.groupleader.updateWechatInfo";
    public static final String SPLASH = "mtop.milavan.cntec.shopkeeper.rank.splash.querySplashAdvert";
    public static final String PUSH_READ = "mtop.milavan.cntec.shopkeeper.push.markRecordAsRead";

    private GatewayApis() {
    }

    public static void register() {
        BackendStandIn.register(LEADER_INFO, GatewayApis::leaderInfo);
        BackendStandIn.register(IS_BIND, GatewayApis::isBind);
        BackendStandIn.register(GRAY_MULTI_SCENE, GatewayApis::grayMultiScene);
        BackendStandIn.register(BD_GRAY, call -> BackendStandIn.model(
                "true".equals(call.user().getString("bdGray")) ? "true" : "false"));
        BackendStandIn.register(ALIPAY_TOKEN, GatewayApis::alipayToken);
        BackendStandIn.register(ALIPAY_CERTIFY_INFO, GatewayApis::alipayCertifyInfo);
        BackendStandIn.register(ALIPAY_CERTIFY_RESULT, GatewayApis::alipayCertifyResult);
        BackendStandIn.register(OSS_CONFIG, GatewayApis::ossConfig);
        BackendStandIn.register(TAB_LIST, call -> {
            call.user();
            return BackendStandIn.model(BackendStandIn.data().getJSONArray("tabs").toJSONString());
        });
        BackendStandIn.register(ITEM_CARDS, GatewayApis::itemCards);
        BackendStandIn.register(GROUP_PERIOD, GatewayApis::groupPeriod);
        BackendStandIn.register(CREATE_SHARE_ID, GatewayApis::createShareId);
        BackendStandIn.register(GET_SCHEMA, GatewayApis::getSchema);
        BackendStandIn.register(SPM, GatewayApis::spm);
        BackendStandIn.register(WECHAT_USER_INFO, GatewayApis::wechatUserInfo);
        BackendStandIn.register(WECHAT_UPDATE, GatewayApis::wechatUpdate);
        BackendStandIn.register(SPLASH, GatewayApis::splash);
        BackendStandIn.register(PUSH_READ, GatewayApis::pushRead);
    }

    /** The session user's leader profile with the roles of the asked biz types. */
    static Object leaderInfo(Call call) {
        JSONObject user = call.user();
        if (user.getString("canNotLoginMessage") != null) {
            throw new ApiError("SPECIAL_CAN_NOT_LOGIN", user.getString("canNotLoginMessage"));
        }
        if (user.get("cntecUserId") == null) {
            throw new ApiError("CNTEC_USER_NOT_EXITS", "用户不存在");
        }
        List<String> bizTypes = call.param("bizTypes") == null ? null : JSON.parseArray(call.param("bizTypes"), String.class);
        boolean withMmcInfo = "true".equals(call.param("isQueryMmcGroupLeader"));
        JSONArray roles = new JSONArray();
        JSONArray userRoles = user.getJSONArray("roles");
        for (int i = 0; userRoles != null && i < userRoles.size(); i++) {
            JSONObject role = (JSONObject) userRoles.getJSONObject(i).clone();
            if (bizTypes != null && !bizTypes.contains(role.getString("bizType"))) {
                continue;
            }
            role.remove("bizType");
            if (!withMmcInfo) {
                role.remove("mmcGroupLeaderInfo");
            }
            roles.add(role);
        }
        if (roles.isEmpty()) {
            throw new ApiError("CNTEC_USER_NOT_GROUP_LEADER", "当前用户不是团长");
        }
        JSONObject model = new JSONObject(true);
        model.put("cntecUserId", user.getLong("cntecUserId"));
        model.put("targetType", user.getString("targetType"));
        model.put("loginUserId", user.getString("loginUserId"));
        model.put("nickName", user.getString("nickName"));
        model.put("targetId", user.getLong("targetId"));
        model.put("sex", user.getString("sex"));
        JSONObject wechat = user.getJSONObject("wechat");
        if (wechat != null) {
            model.put("wechatOpenId", wechat.getString("openid"));
            model.put("wechatUnionId", wechat.getString("unionid"));
            model.put("wechatNickName", wechat.getString("nickName"));
            model.put("wechatHeadPic", wechat.getString("headPic"));
        }
        model.put("roleTargetDTOList", roles);
        return BackendStandIn.model(model);
    }

    /** Whether the account is bound to the external (Taobao) account type asked. */
    static Object isBind(Call call) {
        JSONObject user = call.user();
        if (!"taobao".equals(call.require("externalUserType"))) {
            return BackendStandIn.model(false);
        }
        return BackendStandIn.model(user.getBooleanValue("boundTaobao"));
    }

    /** Gray switch per scene for the object (the account id), "false" where the data has none. */
    static Object grayMultiScene(Call call) {
        call.requireSession();
        JSONObject user = BackendStandIn.findUser("cnAccountId", call.require("grayObjectId"));
        JSONObject scenes = user == null ? null : user.getJSONObject("grayScenes");
        Map<String, String> model = new HashMap<>();
        for (String scene : JSON.parseArray(call.require("graySceneCodeList"), String.class)) {
            model.put(scene, scenes != null && "true".equals(scenes.getString(scene)) ? "true" : "false");
        }
        return BackendStandIn.model(model);
    }

    /** Exchanges a pay-app auth code (once) for the pay-app user id. */
    static Object alipayToken(Call call) {
        call.requireSession();
        String code = call.require("code");
        Map<String, Object> used = BackendStandIn.state("alipayCodes");
        if (used.containsKey(code)) {
            throw new ApiError("AUTH_CODE_USED", "授权码已使用");
        }
        JSONObject known = BackendStandIn.data().getJSONObject("alipay").getJSONObject("authCodes");
        String userId = known.getString(code);
        if (userId == null) {
            // A code the data does not list stands for a new pay-app user: its id derives from the code.
            userId = String.format(Locale.ROOT, "2088%012d", Math.abs((long) code.hashCode()) % 1000000000000L);
        }
        used.put(code, userId);
        JSONObject data = new JSONObject();
        data.put("userId", userId);
        return data;
    }

    /** Starts a certification for the name and number given or those of the session user. */
    static Object alipayCertifyInfo(Call call) {
        JSONObject user = call.user();
        call.require("returnUrl");
        boolean fromSession = !"false".equals(call.param("userInfoIsFromLoginSession"));
        String name = fromSession ? user.getString("realName") : call.require("certName");
        String number = fromSession ? user.getString("idNumber") : call.require("certNo");
        if (name == null || number == null) {
            throw new ApiError("CERTIFY_INFO_MISSING", "缺少实名信息");
        }
        Map<String, Object> certifications = BackendStandIn.state("certifications");
        String certifyId = "CERT" + (certifications.size() + 1) + UUID.randomUUID().toString().substring(0, 8);
        boolean passed = name.equals(user.getString("realName")) && number.equals(user.getString("idNumber"));
        certifications.put(certifyId, passed);
        JSONObject model = new JSONObject();
        model.put("certifyId", certifyId);
        model.put("certifyUrl", BackendStandIn.baseUrl() + "/files/certify/" + certifyId + "?returnUrl="
                + encode(call.param("returnUrl")));
        return BackendStandIn.model(model);
    }

    /** "true" when the certification's name and number are the user's, "false" otherwise. */
    static Object alipayCertifyResult(Call call) {
        call.requireSession();
        Object passed = BackendStandIn.state("certifications").get(call.require("certifyId"));
        if (passed == null) {
            throw new ApiError("CERTIFY_ID_INVALID", "认证单不存在");
        }
        return BackendStandIn.model(String.valueOf(passed));
    }

    /** Upload credentials; the endpoint is this stand-in's file store (PUT /<bucket>/<key>). */
    static Object ossConfig(Call call) {
        String scene = call.require("scene");
        JSONObject oss = BackendStandIn.data().getJSONObject("oss");
        String owner = call.session == null ? "anonymous" : String.valueOf(call.session.cnAccountId);
        JSONObject model = new JSONObject(true);
        model.put("endpoint", BackendStandIn.baseUrl());
        model.put("bucket", oss.getString("bucket"));
        model.put("accessKeyId", oss.getString("accessKeyId"));
        model.put("accessKeySecret", oss.getString("accessKeySecret"));
        model.put("stsToken", "sts-" + UUID.randomUUID());
        model.put("key", scene.toLowerCase(Locale.ROOT) + "/" + owner + "/");
        return BackendStandIn.model(model);
    }

    /** The items of a tab, a page at a time (by index, or by feed cursor for tabHMNew). */
    static Object itemCards(Call call) {
        call.user();
        call.require("bizType");
        String tabCode = call.require("tabCode");
        int pageIndex = Math.max(1, parseInt(call.param("pageIndex"), 1));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 16));
        List<JSONObject> matching = new ArrayList<>();
        JSONArray items = BackendStandIn.data().getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getJSONArray("tabs").contains(tabCode)) {
                matching.add(item);
            }
        }
        int start = (pageIndex - 1) * pageSize;
        String feedRn = call.param("feedRn");
        if ("tabHMNew".equals(tabCode) && feedRn != null && feedRn.startsWith("rn-")) {
            start = parseInt(feedRn.substring(3), start);
        }
        int end = Math.min(matching.size(), start + pageSize);
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) {
            JSONObject item = (JSONObject) matching.get(i).clone();
            item.remove("tabs");
            item.put("mainPicUrl", absolute(item.getString("mainPicUrl")));
            item.put("picUrls", absolute(item.getJSONArray("picUrls")));
            JSONObject tagInfos = (JSONObject) item.getJSONObject("tagInfos").clone();
            tagInfos.put("spreadItemPics", absolute(tagInfos.getJSONArray("spreadItemPics")));
            tagInfos.put("spreadSinglePosters", absolute(tagInfos.getJSONArray("spreadSinglePosters")));
            item.put("tagInfos", tagInfos);
            page.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("model", page.toJSONString());
        data.put("hasNextPage", end < matching.size());
        data.put("nextQueryId", end < matching.size() ? "rn-" + end : null);
        return data;
    }

    /** The group period running now: it ends at the data's cut-off hour, named by its end date. */
    static Object groupPeriod(Call call) {
        call.user();
        JSONObject rule = BackendStandIn.data().getJSONObject("groupPeriod");
        if (!rule.getJSONArray("bizTypes").contains(call.require("bizType"))) {
            throw new ApiError("BIZ_TYPE_NOT_SUPPORT", "业务类型不支持");
        }
        int cutoff = rule.getIntValue("cutoffHour");
        Calendar end = Calendar.getInstance();
        if (end.get(Calendar.HOUR_OF_DAY) >= cutoff) {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        end.set(Calendar.HOUR_OF_DAY, cutoff);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        JSONObject model = new JSONObject(true);
        model.put("groupPeriod", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(end.getTime()));
        model.put("groupPeriodStartTime", time.format(start.getTime()));
        model.put("groupPeriodEndTime", time.format(end.getTime()));
        model.put("groupPeriodDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(end.getTime()));
        return BackendStandIn.model(model);
    }

    /** A new share id for the content, recorded with its sharer. */
    static Object createShareId(Call call) {
        JSONObject user = call.user();
        String contentId = call.require("contentId");
        call.require("shareType");
        call.require("contentType");
        Map<String, Object> shares = BackendStandIn.state("shares");
        String shareId = "SH" + (100000 + shares.size() + 1);
        JSONObject share = new JSONObject();
        share.put("contentId", contentId);
        share.put("contentType", call.param("contentType"));
        share.put("shareType", call.param("shareType"));
        share.put("sharer", user.getLong("cnAccountId"));
        shares.put(shareId, share);
        return BackendStandIn.model(shareId);
    }

    /** The chat-app link that opens the given page of the mini program. */
    static Object getSchema(Call call) {
        call.user();
        String fulUrl = call.require("fulUrl");
        call.require("targetPageType");
        JSONObject share = BackendStandIn.data().getJSONObject("share");
        Map<String, Object> schemas = BackendStandIn.state("schemas");
        String ticket = "tk" + (schemas.size() + 1);
        schemas.put(ticket, fulUrl);
        return BackendStandIn.model(share.getString("schemaPrefix") + ticket + "&appid=" + share.getString("appletAppId")
                + "&path=" + encode(fulUrl));
    }

    /** Records a share report (fire and forget). */
    static Object spm(Call call) {
        call.requireSession();
        call.require("action");
        BackendStandIn.state("spm").put(String.valueOf(BackendStandIn.state("spm").size()), call.params);
        return new JSONObject();
    }

    /** The chat-app user behind an auth code. */
    static Object wechatUserInfo(Call call) {
        call.requireSession();
        JSONObject info = BackendStandIn.data().getJSONObject("wechat").getJSONObject("authCodes")
                .getJSONObject(call.require("code"));
        if (info == null) {
            throw new ApiError("WX_CODE_INVALID", "微信授权码无效");
        }
        JSONObject model = (JSONObject) info.clone();
        model.put("headerImgUrl", absolute(model.getString("headerImgUrl")));
        return BackendStandIn.model(model);
    }

    /** Stores the chat-app binding on the session user; the leader profile shows it afterwards. */
    static Object wechatUpdate(Call call) {
        JSONObject user = call.user();
        JSONObject wechat = new JSONObject();
        wechat.put("openid", call.require("wechatOpenId"));
        wechat.put("unionid", call.param("wechatUnionId"));
        wechat.put("nickName", call.param("wechatNickName"));
        wechat.put("headPic", call.param("wechatHeadPic"));
        user.put("wechat", wechat);
        if (call.param("sex") != null) {
            user.put("sex", call.param("sex"));
        }
        return BackendStandIn.model(true);
    }

    /** The splash entries of the data, with absolute image URLs. */
    static Object splash(Call call) {
        call.require("bizType");
        JSONArray content = new JSONArray();
        JSONArray splash = BackendStandIn.data().getJSONArray("splash");
        for (int i = 0; i < splash.size(); i++) {
            JSONObject entry = (JSONObject) splash.getJSONObject(i).clone();
            entry.put("imgUrl", absolute(entry.getString("imgUrl")));
            content.add(entry);
        }
        JSONObject model = new JSONObject();
        model.put("content", content);
        return BackendStandIn.model(model);
    }

    /** Records the read marks of push messages for the session user. */
    static Object pushRead(Call call) {
        JSONObject user = call.user();
        List<String> ids = call.param("messageIdList") != null
                ? JSON.parseArray(call.param("messageIdList"), String.class)
                : java.util.Collections.singletonList(call.require("messageIdListStr"));
        for (String id : ids) {
            BackendStandIn.state("pushRead").put(id, user.getLong("cnAccountId"));
        }
        return BackendStandIn.model(true);
    }

    static String absolute(String url) {
        return url != null && url.startsWith("/") ? BackendStandIn.baseUrl() + url : url;
    }

    /** A copy of the list with each URL made absolute (null stays null). */
    private static JSONArray absolute(JSONArray urls) {
        if (urls == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < urls.size(); i++) {
            result.add(absolute(urls.getString(i)));
        }
        return result;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
