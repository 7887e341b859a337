/*
 * Stand-in for the member (login) server APIs of the backend stand-in (see BackendStandIn): the
 * sign-in screen's password and SMS-code checks giving a one-time token, and the login SDK's
 * session APIs (login with the one-time token, auto-login with the refresh token, list and switch
 * employees, logout) plus its user-centre calls. The tree names none of these APIs; the names are
 * chosen here and listed in the README, section 'Gateway client and backend stand-in'.
 */
package com.milavan.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.stub.backend.BackendStandIn.ApiError;
import com.milavan.stub.backend.BackendStandIn.Call;
import com.milavan.stub.backend.BackendStandIn.Session;

import java.util.Map;
import java.util.UUID;

/**
 * Registers the sign-in and session handlers with BackendStandIn, several of them under each of
 * two API names. A password check, or an SMS-code check, stores a one-time token in state
 * "oneTimeTokens" and issues a session with no employee. The SMS-code check needs the code to have
 * been marked sent first and must match the user's smsCode from the data. login removes that
 * token, so each token works once, and gives the new session an employee id when the user has
 * exactly one employee. autoLogin and switchEmployee invalidate the old sid before issuing a new
 * one. sessionInfo keeps each refresh token's first issue time, and autoLogin checks that time
 * against refreshTokenTtlSeconds.
 */
public final class GatewayLoginApis {

    public static final String SEND_SMS_CODE = "mtop.milavan.cnmember.havana.sendSmsCode";
    public static final String LOGIN_BY_SMS_CODE = "mtop.milavan.cnmember.havana.loginBySmsCode";
    public static final String LOGIN_BY_PASSWORD = "mtop.milavan.cnmember.havana.loginByPassword";
    public static final String LOGIN = "mtop.milavan.cnmember.xbroker.login";
    public static final String AUTO_LOGIN = "mtop.milavan.cnmember.xbroker.autoLogin";
    public static final String LIST_EMPLOYEES = "mtop.milavan.cnmember.xbroker.listEmployees";
    public static final String SWITCH_EMPLOYEE = "mtop.milavan.cnmember.xbroker.switchEmployee4Login";
    public static final String LOGOUT = "mtop.milavan.cnmember.xbroker.logout";
    public static final String[] UCC_TOKEN = {"mtop.milavan.cnmember.ucctoken", "mtop.milavan.cnmember.customer.ucctoken"};
    public static final String[] RP_TOKEN = {"mtop.milavan.cnmember.getRPVerifyTokenNew", "mtop.milavan.cnmember.customer.getRPVerifyTokenNew"};
    public static final String[] RP_RESULT = {"mtop.milavan.cnmember.getRPVerifyResult", "mtop.milavan.cnmember.customer.getRPVerifyResult"};
    public static final String[] AVATAR_STS = {"mtop.milavan.cnmember.avatar.ststoken", "mtop.milavan.cboss.cnaccount.avatar.ststoken.customer"};
    public static final String[] AVATAR_UPDATE = {"mtop.milavan.cnmember.avatar.update", "mtop.milavan.cboss.cnaccount.avatar.update.customer"};
    public static final String[] ACCOUNT_INFO = {"mtop.milavan.cnmember.baseInfo.query", "mtop.milavan.cboss.cnaccount.center.info.query"};

    private GatewayLoginApis() {
    }

    public static void register() {
        BackendStandIn.register(SEND_SMS_CODE, GatewayLoginApis::sendSmsCode);
        BackendStandIn.register(LOGIN_BY_SMS_CODE, GatewayLoginApis::loginBySmsCode);
        BackendStandIn.register(LOGIN_BY_PASSWORD, GatewayLoginApis::loginByPassword);
        BackendStandIn.register(LOGIN, GatewayLoginApis::login);
        BackendStandIn.register(AUTO_LOGIN, GatewayLoginApis::autoLogin);
        BackendStandIn.register(LIST_EMPLOYEES, call -> BackendStandIn.model(employees(call.user())));
        BackendStandIn.register(SWITCH_EMPLOYEE, GatewayLoginApis::switchEmployee);
        BackendStandIn.register(LOGOUT, call -> {
            BackendStandIn.invalidate(call.requireSession().sid);
            return BackendStandIn.model(true);
        });
        for (String api : UCC_TOKEN) {
            BackendStandIn.register(api, call -> {
                JSONObject token = new JSONObject();
                token.put("userToken", "ucc-" + call.requireSession().cnAccountId + "-" + UUID.randomUUID());
                return BackendStandIn.model(token);
            });
        }
        for (String api : RP_TOKEN) {
            BackendStandIn.register(api, GatewayLoginApis::rpToken);
        }
        for (String api : RP_RESULT) {
            BackendStandIn.register(api, GatewayLoginApis::rpResult);
        }
        for (String api : AVATAR_STS) {
            BackendStandIn.register(api, GatewayLoginApis::avatarSts);
        }
        for (String api : AVATAR_UPDATE) {
            BackendStandIn.register(api, call -> {
                JSONObject user = call.user();
                String url = BackendStandIn.baseUrl() + "/files/" + BackendStandIn.data().getJSONObject("oss").getString("bucket")
                        + "/" + call.require("fileName");
                user.put("avatar", url);
                return BackendStandIn.model(url);
            });
        }
        for (String api : ACCOUNT_INFO) {
            BackendStandIn.register(api, call -> {
                JSONObject user = call.user();
                JSONObject info = new JSONObject(true);
                info.put("cnAccountId", user.getLong("cnAccountId"));
                info.put("nick", user.getString("nickName"));
                info.put("mobile", user.getString("mobile"));
                info.put("avatar", user.getString("avatar"));
                return BackendStandIn.model(info);
            });
        }
    }

    /** Records that the user's SMS code (from the data file) was sent to the mobile. */
    static Object sendSmsCode(Call call) {
        JSONObject user = userByMobile(call.require("mobile"));
        BackendStandIn.state("smsSent").put(user.getString("mobile"), System.currentTimeMillis());
        return BackendStandIn.model(true);
    }

    static Object loginBySmsCode(Call call) {
        JSONObject user = userByMobile(call.require("mobile"));
        String code = call.require("smsCode");
        if (!BackendStandIn.state("smsSent").containsKey(user.getString("mobile"))) {
            throw new ApiError("SMS_CODE_NOT_SENT", "请先获取验证码");
        }
        if (!code.equals(user.getString("smsCode"))) {
            throw new ApiError("SMS_CODE_ERROR", "验证码错误");
        }
        BackendStandIn.state("smsSent").remove(user.getString("mobile"));
        return oneTimeToken(user);
    }

    static Object loginByPassword(Call call) {
        String loginId = call.require("loginId");
        JSONObject user = BackendStandIn.findUser("loginId", loginId);
        if (user == null) {
            user = BackendStandIn.findUser("mobile", loginId);
        }
        if (user == null || !call.require("password").equals(user.getString("password"))) {
            throw new ApiError("PASSWORD_ERROR", "账号或密码错误");
        }
        return oneTimeToken(user);
    }

    /** A one-time token from the sign-in screen, used once, gives a session. */
    static Object login(Call call) {
        Object accountId = BackendStandIn.state("oneTimeTokens").remove(call.require("havanaSsoToken"));
        if (accountId == null) {
            throw new ApiError("TOKEN_INVALID", "登录凭证无效");
        }
        JSONObject user = BackendStandIn.findUser("cnAccountId", String.valueOf(accountId));
        JSONArray employees = employees(user);
        Long employeeId = employees.size() == 1 ? employees.getJSONObject(0).getLong("employeeId") : null;
        return BackendStandIn.model(sessionInfo(BackendStandIn.issueSession(user.getLongValue("cnAccountId"), employeeId), user));
    }

    /** A new session for a refresh token of the same account, while the token lives. */
    static Object autoLogin(Call call) {
        Session old = BackendStandIn.sessionByRefreshToken(call.require("refreshToken"));
        String accountId = call.param("accountId");
        if (old == null || (accountId != null && !accountId.equals(String.valueOf(old.cnAccountId)))) {
            throw new ApiError("FAIL_BIZ_401_REFRESH_TOKEN_INVALID", "登录已失效，请重新登录");
        }
        Long issuedAt = (Long) BackendStandIn.state("refreshIssuedAt").get(old.refreshToken);
        long ttl = BackendStandIn.data().getLongValue("refreshTokenTtlSeconds") * 1000L;
        if (issuedAt != null && System.currentTimeMillis() - issuedAt > ttl) {
            throw new ApiError("FAIL_BIZ_402_REFRESH_TOKEN_EXPIRED", "登录已过期，请重新登录");
        }
        BackendStandIn.invalidate(old.sid);
        Session session = BackendStandIn.issueSession(old.cnAccountId, old.employeeId);
        return BackendStandIn.model(sessionInfo(session, session.user()));
    }

    /** A new session for one of the user's employees. */
    static Object switchEmployee(Call call) {
        Session current = call.requireSession();
        JSONObject user = call.user();
        String employeeId = call.require("employeeId");
        JSONArray employees = employees(user);
        for (int i = 0; i < employees.size(); i++) {
            if (employeeId.equals(employees.getJSONObject(i).getString("employeeId"))) {
                BackendStandIn.invalidate(current.sid);
                Session session = BackendStandIn.issueSession(current.cnAccountId, Long.valueOf(employeeId));
                return BackendStandIn.model(sessionInfo(session, user));
            }
        }
        throw new ApiError("EMPLOYEE_NOT_FOUND", "员工身份不存在");
    }

    static Object rpToken(Call call) {
        Session session = call.requireSession();
        String ticketId = "RP" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        BackendStandIn.state("rpTickets").put(ticketId, session.cnAccountId);
        JSONObject token = new JSONObject();
        token.put("token", "rptoken-" + ticketId);
        token.put("ticketId", ticketId);
        return BackendStandIn.model(token);
    }

    /** Passed once the verification stand-in has marked the ticket verified (state "rpVerified"). */
    static Object rpResult(Call call) {
        Session session = call.requireSession();
        String ticketId = call.require("ticketId");
        Object owner = BackendStandIn.state("rpTickets").get(ticketId);
        if (owner == null || !owner.equals(session.cnAccountId)) {
            throw new ApiError("RP_TICKET_INVALID", "认证单不存在");
        }
        boolean passed = BackendStandIn.state("rpVerified").containsKey(ticketId);
        JSONObject result = new JSONObject();
        result.put("passed", passed);
        result.put("status", passed ? "PASSED" : "NOT_VERIFIED");
        return BackendStandIn.model(result);
    }

    static Object avatarSts(Call call) {
        Session session = call.requireSession();
        JSONObject oss = BackendStandIn.data().getJSONObject("oss");
        JSONObject sts = new JSONObject(true);
        sts.put("endpoint", BackendStandIn.baseUrl() + "/files");
        sts.put("bucketName", oss.getString("bucket"));
        sts.put("accessKeyId", oss.getString("accessKeyId"));
        sts.put("accessKeySecret", oss.getString("accessKeySecret"));
        sts.put("securityToken", "sts-" + UUID.randomUUID());
        sts.put("objectKey", "avatar/" + session.cnAccountId + "/" + call.require("fileName"));
        return BackendStandIn.model(sts);
    }

    private static JSONObject userByMobile(String mobile) {
        JSONObject user = BackendStandIn.findUser("mobile", mobile);
        if (user == null) {
            throw new ApiError("USER_NOT_FOUND", "账号不存在");
        }
        return user;
    }

    /** A sign-in's one-time token, and the Havana session ("sid") it opens. */
    private static Object oneTimeToken(JSONObject user) {
        String token = "ott-" + UUID.randomUUID().toString().replace("-", "");
        BackendStandIn.state("oneTimeTokens").put(token, user.getLongValue("cnAccountId"));
        JSONObject model = new JSONObject(true);
        model.put("oneTimeToken", token);
        model.put("cnAccountId", user.getLong("cnAccountId"));
        model.put("nick", user.getString("nickName"));
        model.put("mobile", user.getString("mobile"));
        model.put("sid", BackendStandIn.issueSession(user.getLongValue("cnAccountId"), null).sid);
        return BackendStandIn.model(model);
    }

    private static JSONArray employees(JSONObject user) {
        JSONArray employees = user == null ? null : user.getJSONArray("employees");
        return employees == null ? new JSONArray() : employees;
    }

    /** The SessionInfo shape the login SDK reads. */
    static JSONObject sessionInfo(Session session, JSONObject user) {
        Map<String, Object> refreshIssued = BackendStandIn.state("refreshIssuedAt");
        refreshIssued.putIfAbsent(session.refreshToken, System.currentTimeMillis());
        JSONArray employees = employees(user);
        JSONObject ext = new JSONObject(true);
        ext.put("sessionIdExpired", session.expiresAt);
        ext.put("downgradeCheckSessionExpired", false);
        ext.put("employeeCount", employees.size());
        ext.put("disableChooseEmployees", employees.size() <= 1);
        JSONObject info = new JSONObject(true);
        info.put("sessionId", session.sid);
        info.put("cnAccountId", session.cnAccountId);
        info.put("employeeId", session.employeeId);
        info.put("refreshToken", session.refreshToken);
        info.put("ext", ext);
        return info;
    }
}
