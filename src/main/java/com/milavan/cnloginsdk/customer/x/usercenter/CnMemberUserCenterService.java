/*
 * Declares the user-centre calls, each asynchronous through an RpcCallback. getAvatarByUrl yields
 * a CnStsTokenConstant, which carries an objectKey, and updateAvatar takes an object key. The two
 * verification calls share the bizSource and verifyType pair.
 */
package com.milavan.cnloginsdk.customer.x.usercenter;

import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.UccTokenInfo;
import com.milavan.cnloginsdk.network.responseData.CnStsTokenConstant;

/**
 * User-centre requests of the member server (B and C tenants have their own implementation).
 */
public interface CnMemberUserCenterService {
    void getUccToken(RpcCallback<UccTokenInfo> callback);

    void getRpTokenInfo(String bizSource, String verifyType, RpcCallback<RpAuthTokenInfo> callback);

    /**
     * The check adds a ticketId to the same bizSource and verifyType pair that getRpTokenInfo
     * takes.
     */
    void checkRPVerifyResult(String ticketId, String bizSource, String verifyType, RpcCallback<CnmRpAuthResult> callback);

    void getAvatarByUrl(String fileName, RpcCallback<CnStsTokenConstant> callback);

    void updateAvatar(String objectKey, RpcCallback<String> callback);

    void getAccountInfo(RpcCallback<CnmAccountInfo> callback);
}
