/*
 * Implements the user center service by pairing each operation with one mtop request and response
 * class pair and sending it through MtopRPCService.send. Every result therefore arrives through
 * the caller's RpcCallback, and the routing and instance choices made there apply. Each method
 * builds a fresh request, copies its arguments into it without checking them, and names the data
 * class that the callback payload is converted into.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCbossCnaccountCenterInfoQueryResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCnmemberBaseInfoQueryRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCnmemberAvatarStstokenRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCnmemberAvatarStstokenResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCnmemberAvatarUpdateRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCnmemberAvatarUpdateResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyResultRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyResultResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyTokenNewRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberGetRPVerifyTokenNewResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberUcctokenRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberUcctokenResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.rpc.MtopRPCService;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.UccTokenInfo;
import com.milavan.cnloginsdk.customer.x.usercenter.CnMemberUserCenterService;
import com.milavan.cnloginsdk.network.responseData.CnStsTokenConstant;

public class CnMemberEntUserCenterServiceImpl implements CnMemberUserCenterService {
    @Override
    public void getUccToken(final RpcCallback<UccTokenInfo> callback) {
        // Sent with no request fields set; the payload is converted to UccTokenInfo.
        MtopRPCService.send(new MtopMilavanCnmemberUcctokenRequest(), MtopMilavanCnmemberUcctokenResponse.class, callback, UccTokenInfo.class);
    }

    @Override
    public void getRpTokenInfo(String bizSource, String verifyType, final RpcCallback<RpAuthTokenInfo> callback) {
        // bizSource and verifyType are copied straight into the request, and the payload is
        // converted to RpAuthTokenInfo.
        MtopMilavanCnmemberGetRPVerifyTokenNewRequest mtopRequest = new MtopMilavanCnmemberGetRPVerifyTokenNewRequest();
        mtopRequest.setBizSource(bizSource);
        mtopRequest.setVerifyType(verifyType);
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberGetRPVerifyTokenNewResponse.class, callback, RpAuthTokenInfo.class);
    }

    @Override
    public void checkRPVerifyResult(String ticketId, String bizSource, String verifyType, final RpcCallback<CnmRpAuthResult> callback) {
        // Takes a ticketId in addition to the two fields used by getRpTokenInfo; the payload is
        // converted to CnmRpAuthResult.
        MtopMilavanCnmemberGetRPVerifyResultRequest mtopRequest = new MtopMilavanCnmemberGetRPVerifyResultRequest();
        mtopRequest.setTicketId(ticketId);
        mtopRequest.setBizSource(bizSource);
        mtopRequest.setVerifyType(verifyType);
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberGetRPVerifyResultResponse.class, callback, CnmRpAuthResult.class);
    }

    @Override
    public void getAvatarByUrl(String fileName, RpcCallback<CnStsTokenConstant> callback) {
        // The payload is converted to CnStsTokenConstant rather than to a plain URL string.
        MtopMilavanCnmemberAvatarStstokenRequest mtopRequest = new MtopMilavanCnmemberAvatarStstokenRequest();
        mtopRequest.setFileName(fileName);
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberAvatarStstokenResponse.class, callback, CnStsTokenConstant.class);
    }

    @Override
    public void updateAvatar(String objectKey, RpcCallback<String> callback) {
        // The objectKey argument is stored through setFileName, and the payload is converted to a
        // plain String.
        MtopMilavanCnmemberAvatarUpdateRequest mtopRequest = new MtopMilavanCnmemberAvatarUpdateRequest();
        mtopRequest.setFileName(objectKey);
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberAvatarUpdateResponse.class, callback, String.class);
    }

    @Override
    public void getAccountInfo(RpcCallback<CnmAccountInfo> callback) {
        // Pairs the Cnmember base info request with the Cboss account center response class, the
        // same response class that CnMemberUserCenterServiceImpl uses, and converts the payload to
        // CnmAccountInfo.
        MtopRPCService.send(new MtopMilavanCnmemberBaseInfoQueryRequest(), MtopMilavanCbossCnaccountCenterInfoQueryResponse.class, callback, CnmAccountInfo.class);
    }
}
