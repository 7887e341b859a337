// Stand-in for the Havana login SDK's account + password login fragment (outside SDK, not served).
package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.HavanaLoginService;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public class AliUserLoginFragment extends BaseLoginFragment {
    protected EditText mAccountET;
    protected EditText mPasswordET;
    protected TextView mSwitchSmsLoginBtn;
    protected BaseLoginPresenter mUserLoginPresenter;
    protected LoginParam mLoginParam;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mUserLoginPresenter = newPresenter();
        mAccountET = find(view, "aliuser_login_account_et");
        mPasswordET = find(view, "aliuser_login_password_et");
        mSwitchSmsLoginBtn = find(view, "aliuser_login_switch_smslogin");
        if (mSwitchSmsLoginBtn != null) {
            mSwitchSmsLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof UserLoginActivity) {
                        ((UserLoginActivity) getActivity()).showMobileLogin();
                    }
                }
            });
        }
    }

    @Override
    protected int getLoginType() {
        return LOGIN_TYPE_PASSWORD;
    }

    @Override
    protected void doRealAction(int loginType) {
        String account = text(mAccountET);
        String password = mPasswordET == null ? "" : mPasswordET.getText().toString();
        if (account.length() == 0 || password.length() == 0) {
            toast("请输入账号和密码", Toast.LENGTH_SHORT);
            return;
        }
        mLoginParam = new LoginParam();
        mLoginParam.loginAccount = account;
        mLoginParam.loginPassword = password;
        mLoginParam.loginType = "password";
        showLoading();
        HavanaLoginService.loginByPassword(getActivity(), account, password, new HavanaLoginService.Callback() {
            @Override
            public void onResult(boolean success, JSONObject model, RpcResponse<LoginReturnData> response) {
                if (!isActive()) {
                    return;
                }
                onNotify(response);
                if (success) {
                    mUserLoginPresenter.onLoginSuccess(mLoginParam, response);
                } else {
                    toast(response.message, Toast.LENGTH_LONG);
                }
            }
        });
    }
}
