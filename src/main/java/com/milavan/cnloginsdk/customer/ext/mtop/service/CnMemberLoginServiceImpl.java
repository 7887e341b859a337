/*
 * Maps the SDK's login, auto-login, employee-switch and logout calls onto gateway request objects
 * and sends each through MtopRPCService with the callback and the class its result should take.
 * Each method copies only the fields it needs into a fresh gateway request, so calls share no
 * state. The first three expect a SessionInfo model and logout expects a Boolean. These methods
 * neither check inputs nor store the session; the callback gets whatever MtopRPCService reports.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.employee.MtopMilavanCnmemberXbrokerSwitchEmployee4LoginRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.employee.MtopMilavanCnmemberXbrokerSwitchEmployee4LoginResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.login.MtopMilavanCnmemberXbrokerAutoLoginRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.login.MtopMilavanCnmemberXbrokerAutoLoginResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.login.MtopMilavanCnmemberXbrokerLoginRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.login.MtopMilavanCnmemberXbrokerLoginResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.login.MtopMilavanCnmemberXbrokerLogoutRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.login.MtopMilavanCnmemberXbrokerLogoutResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.rpc.MtopRPCService;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.customer.x.login.CnMemberLoginService;
import com.milavan.cnloginsdk.customer.x.login.request.AutoLoginRequest;
import com.milavan.cnloginsdk.customer.x.login.request.LoginRequest;

/**
 * Session requests sent through MtopRPCService; each answer's model is a SessionInfo.
 */
public class CnMemberLoginServiceImpl implements CnMemberLoginService {

    @Override
    public void login(LoginRequest request, RpcCallback<SessionInfo> callback) {
        MtopMilavanCnmemberXbrokerLoginRequest mtopRequest = new MtopMilavanCnmemberXbrokerLoginRequest();
        // Only the Havana SSO token is passed on. A null request throws NullPointerException here,
        // before anything is sent.
        mtopRequest.setHavanaSsoToken(request.getHavanaSsoToken());
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberXbrokerLoginResponse.class, callback, SessionInfo.class);
    }

    @Override
    public void autoLogin(AutoLoginRequest request, RpcCallback<SessionInfo> callback) {
        MtopMilavanCnmemberXbrokerAutoLoginRequest mtopRequest = new MtopMilavanCnmemberXbrokerAutoLoginRequest();
        // The refresh token and the account id both go into the request unchecked, so either may
        // be sent as null.
        mtopRequest.setRefreshToken(request.getRefreshToken());
        mtopRequest.setAccountId(request.getAccountId());
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberXbrokerAutoLoginResponse.class, callback, SessionInfo.class);
    }

    @Override
    public void switchEmployee(Long employeeId, RpcCallback<SessionInfo> callback) {
        MtopMilavanCnmemberXbrokerSwitchEmployee4LoginRequest mtopRequest = new MtopMilavanCnmemberXbrokerSwitchEmployee4LoginRequest();
        // The boxed Long is passed as it is, so a null employeeId reaches the gateway request
        // unchanged.
        mtopRequest.setEmployeeId(employeeId);
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberXbrokerSwitchEmployee4LoginResponse.class, callback, SessionInfo.class);
    }

    @Override
    public void logout(RpcCallback<Boolean> callback) {
        // Logout sends a request with no fields and asks for the model as a Boolean.
        MtopRPCService.send(new MtopMilavanCnmemberXbrokerLogoutRequest(), MtopMilavanCnmemberXbrokerLogoutResponse.class, callback, Boolean.class);
    }
}
