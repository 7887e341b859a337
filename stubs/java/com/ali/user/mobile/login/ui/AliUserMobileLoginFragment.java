// Stand-in for the Havana login SDK's mobile + SMS code login fragment (outside SDK, not served).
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

public class AliUserMobileLoginFragment extends BaseLoginFragment {
    protected EditText mMobileET;
    protected EditText mSMSCodeET;
    protected TextView mSendSmsCodeBtn;
    protected TextView mSwitchPwdLoginBtn;
    protected TextView mSmsSuccessTipTV;
    protected BaseLoginPresenter mMobileLoginPresenter;
    protected LoginParam mLoginParam;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mMobileLoginPresenter = newPresenter();
        mMobileET = find(view, "aliuser_login_mobile_et");
        mSMSCodeET = find(view, "aliuser_login_sms_code_et");
        mSendSmsCodeBtn = find(view, "aliuser_login_send_smscode_btn");
        mSwitchPwdLoginBtn = find(view, "aliuser_login_switch_pwdlogin");
        mSmsSuccessTipTV = find(view, "aliuser_login_sms_success_tip");
        if (mSendSmsCodeBtn != null) {
            mSendSmsCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSmsCode();
                }
            });
        }
        if (mSwitchPwdLoginBtn != null) {
            mSwitchPwdLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof UserLoginActivity) {
                        ((UserLoginActivity) getActivity()).showPasswordLogin();
                    }
                }
            });
        }
    }

    @Override
    protected int getLoginType() {
        return LOGIN_TYPE_SMS;
    }

    protected void sendSmsCode() {
        String mobile = text(mMobileET);
        if (mobile.length() == 0) {
            toast("请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        HavanaLoginService.sendSmsCode(getActivity(), mobile, new HavanaLoginService.Callback() {
            @Override
            public void onResult(boolean success, JSONObject model, RpcResponse<LoginReturnData> response) {
                if (!isActive()) {
                    return;
                }
                if (success) {
                    if (mSmsSuccessTipTV != null) {
                        mSmsSuccessTipTV.setText("验证码已发送");
                        mSmsSuccessTipTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    toast(response.message, Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    protected void doRealAction(int loginType) {
        String mobile = text(mMobileET);
        String smsCode = text(mSMSCodeET);
        if (mobile.length() == 0 || smsCode.length() == 0) {
            toast("请输入手机号和验证码", Toast.LENGTH_SHORT);
            return;
        }
        mLoginParam = new LoginParam();
        mLoginParam.loginAccount = mobile;
        mLoginParam.smsCode = smsCode;
        mLoginParam.loginType = "sms";
        showLoading();
        HavanaLoginService.loginBySmsCode(getActivity(), mobile, smsCode, new HavanaLoginService.Callback() {
            @Override
            public void onResult(boolean success, JSONObject model, RpcResponse<LoginReturnData> response) {
                if (!isActive()) {
                    return;
                }
                onNotify(response);
                if (success) {
                    mMobileLoginPresenter.onLoginSuccess(mLoginParam, response);
                } else {
                    toast(response.message, Toast.LENGTH_LONG);
                }
            }
        });
    }
}
