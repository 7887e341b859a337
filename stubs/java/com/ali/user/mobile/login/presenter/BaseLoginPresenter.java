// Stand-in for the Havana login SDK's login presenter (outside SDK, not served): after a
// successful sign-in it records the Havana session, runs the app's login filter on the login
// screen and, when the filter agrees, closes the screen and announces the login.
package com.ali.user.mobile.login.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.Login;

import java.util.Map;

public class BaseLoginPresenter {
    private final Activity activity;

    public BaseLoginPresenter(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void onLoginSuccess(LoginParam loginParam, RpcResponse rpcResponse) {
        LoginReturnData data = rpcResponse == null ? null : (LoginReturnData) rpcResponse.returnValue;
        Map<String, String> ext = data == null ? null : data.extMap;
        Login.onHavanaLoginSuccess(data, ext == null ? null : ext.get("cnAccountId"), ext == null ? null : ext.get("nick"));
        LoginFilter filter = AliUserLogin.getLoginFilter(DataProviderFactory.getDataProvider().getSite());
        if (filter == null) {
            activity.finish();
            Login.notifyLoginSuccess(false);
            return;
        }
        filter.onLoginSuccess(activity, new LoginFilterCallback() {
            @Override
            public void onSuccess() {
                activity.finish();
                Login.notifyLoginSuccess(true);
            }

            @Override
            public void onFail(int code, Map<String, String> ext) {
                Toast.makeText(activity, "登录失败(" + code + ")", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
