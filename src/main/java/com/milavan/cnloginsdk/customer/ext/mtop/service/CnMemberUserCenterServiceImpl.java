/*
 * Implements the user center service with the Customer variants of each mtop request and response
 * class, matching CnMemberEntUserCenterServiceImpl call for call. Each method builds a new
 * request, copies its arguments in, and hands it to MtopRPCService.send along with the data class
 * the callback receives. Because send adds routing headers only for the customer category, these
 * requests carry them only when Config reports that category.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCbossCnaccountCenterInfoQueryRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.account_info.MtopMilavanCbossCnaccountCenterInfoQueryResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCbossCnaccountAvatarStstokenCustomerRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.getUrl.MtopMilavanCbossCnaccountAvatarStstokenCustomerResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.avatar.update.MtopMilavanCbossCnaccountAvatarUpdateCustomerResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyResultRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyResultResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.rp_auth.MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberCustomerUcctokenRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.ucc_token.MtopMilavanCnmemberCustomerUcctokenResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.rpc.MtopRPCService;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.UccTokenInfo;
import com.milavan.cnloginsdk.customer.x.usercenter.CnMemberUserCenterService;
import com.milavan.cnloginsdk.network.responseData.CnStsTokenConstant;

public class CnMemberUserCenterServiceImpl implements CnMemberUserCenterService {
    @Override
    public void getUccToken(final RpcCallback<UccTokenInfo> callback) {
        // Uses the same callback type as the other implementation, so callers handle UccTokenInfo
        // the same way with either implementation.
        MtopRPCService.send(new MtopMilavanCnmemberCustomerUcctokenRequest(), MtopMilavanCnmemberCustomerUcctokenResponse.class, callback, UccTokenInfo.class);

    }

    @Override
    public void getRpTokenInfo(String bizSource, String verifyType, final RpcCallback<RpAuthTokenInfo> callback) {
        // Only the request and response classes differ from the other implementation; both fields
        // are copied as given.
        MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest mtopRequest = new MtopMilavanCnmemberCustomerGetRPVerifyTokenNewRequest();
        mtopRequest.setBizSource(bizSource);
        mtopRequest.setVerifyType(verifyType);
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberCustomerGetRPVerifyTokenNewResponse.class, callback, RpAuthTokenInfo.class);
    }

    @Override
    public void checkRPVerifyResult(String ticketId, String bizSource, String verifyType, final RpcCallback<CnmRpAuthResult> callback) {
        // ticketId, bizSource and verifyType all go into the Customer result request, and the
        // payload is converted to CnmRpAuthResult.
        MtopMilavanCnmemberCustomerGetRPVerifyResultRequest mtopRequest = new MtopMilavanCnmemberCustomerGetRPVerifyResultRequest();
        mtopRequest.setTicketId(ticketId);
        mtopRequest.setBizSource(bizSource);
        mtopRequest.setVerifyType(verifyType);
        MtopRPCService.send(mtopRequest, MtopMilavanCnmemberCustomerGetRPVerifyResultResponse.class, callback, CnmRpAuthResult.class);
    }

    @Override
    public void getAvatarByUrl(String fileName, RpcCallback<CnStsTokenConstant> callback) {
        // Uses the Cboss account avatar STS token Customer pair; the payload is converted to
        // CnStsTokenConstant.
        MtopMilavanCbossCnaccountAvatarStstokenCustomerRequest mtopRequest = new MtopMilavanCbossCnaccountAvatarStstokenCustomerRequest();
        mtopRequest.setFileName(fileName);
        MtopRPCService.send(mtopRequest, MtopMilavanCbossCnaccountAvatarStstokenCustomerResponse.class, callback, CnStsTokenConstant.class);
    }

    @Override
    public void updateAvatar(String objectKey, RpcCallback<String> callback) {
        // objectKey goes into the request's file name field, and the payload comes back as a
        // String.
        MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest mtopRequest = new MtopMilavanCbossCnaccountAvatarUpdateCustomerRequest();
        mtopRequest.setFileName(objectKey);
        MtopRPCService.send(mtopRequest, MtopMilavanCbossCnaccountAvatarUpdateCustomerResponse.class, callback, String.class);
    }

    @Override
    public void getAccountInfo(RpcCallback<CnmAccountInfo> callback) {
        // Both the request and the response here come from the Cboss account center pair, while
        // the other implementation pairs a Cnmember request with this same response class.
        MtopRPCService.send(new MtopMilavanCbossCnaccountCenterInfoQueryRequest(), MtopMilavanCbossCnaccountCenterInfoQueryResponse.class, callback, CnmAccountInfo.class);
    }
}
