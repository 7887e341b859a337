/* Stand-in for the SNS sign-in SDK (not served): builds the pay app's auth arguments from the
 * platform configuration (the real one has them signed by its server). */
package com.taobao.android.sns4android.rpc;

import com.ali.user.mobile.rpc.RpcResponse;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.alipay3.SignResult;

public class SNSDataRepository {

    private static final SNSDataRepository INSTANCE = new SNSDataRepository();

    public static SNSDataRepository getInstance() {
        return INSTANCE;
    }

    public RpcResponse getAlipaySign(SNSConfig config, boolean isBind) {
        RpcResponse response = new RpcResponse();
        if (config == null || config.app_id == null || config.app_id.isEmpty()) {
            return response;
        }
        SignResult result = new SignResult();
        result.queryUrlArgs = "apiname=com.alipay.account.auth&app_id=" + config.app_id + "&pid=" + config.pid
                + "&target_id=" + config.target_id + "&sign_type=" + config.sign_type
                + "&scope=" + (isBind ? "auth_bind" : "auth_user");
        response.returnValue = result;
        return response;
    }
}
