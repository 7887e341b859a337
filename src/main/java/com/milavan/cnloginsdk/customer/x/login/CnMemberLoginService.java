/*
 * Declares the member server's session calls. All four are asynchronous and report through an
 * RpcCallback: login, autoLogin and switchEmployee each yield a SessionInfo, and logout yields a
 * Boolean.
 */
package com.milavan.cnloginsdk.customer.x.login;

import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.customer.x.login.request.AutoLoginRequest;
import com.milavan.cnloginsdk.customer.x.login.request.LoginRequest;

/**
 * Session requests of the member server.
 */
public interface CnMemberLoginService {
    void login(LoginRequest request, RpcCallback<SessionInfo> callback);

    void autoLogin(AutoLoginRequest request, RpcCallback<SessionInfo> callback);

    /**
     * The id is a boxed Long, so a null id can reach the implementation.
     */
    void switchEmployee(Long employeeId, RpcCallback<SessionInfo> callback);

    void logout(RpcCallback<Boolean> callback);
}
