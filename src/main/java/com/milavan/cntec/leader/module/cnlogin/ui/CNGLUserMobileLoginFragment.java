/*
 * Builds the phone-number and SMS login screen on top of the base mobile login fragment, then
 * restyles it from the optional CNLoginSytle settings in CNSDKConfig. initViews wires an Alipay
 * login button and the protocol text, and applies colors, texts and toolbar options; any unset
 * value is left at the layout default. onLoginAction blocks login until the agreement box is
 * ticked whenever the protocol row is shown. handleSuccess and handleFailed end a login attempt:
 * both hide the loading indicator on the UI thread and then report the outcome to the static
 * CNSDKConfig callbacks.
 */
package com.milavan.cntec.leader.module.cnlogin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnMemberConfig;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;
import com.milavan.cnloginsdk.utils.CnProtocolUtil;
import com.milavan.cnloginsdk.utils.ToastUtil;
import com.milavan.cntec.leader.R;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;

import mtopsdk.common.util.TBSdkLog;

public class CNGLUserMobileLoginFragment extends AliUserMobileLoginFragment {

    private static final String TAG = "CnLoginSDK.CNGLUserMobileLoginFragment";

    protected LinearLayout aliPayBtn;
    protected RelativeLayout upperContainer;
    protected LinearLayout topContainer;
    protected ImageView logoView;
    /**
     * Passed unchanged to the presenter's onLoginSuccess by handleSuccess, together with
     * mRpcResponse.
     */
    protected LoginParam mLoginParam;
    protected RpcResponse mRpcResponse;
    protected Context mContext;
    protected Toolbar mToolbar;
    protected TextView mProtocolTV;
    protected LinearLayout mProtocolContainerLL;
    protected SimpleCheckBox mAgreeProtocolCB;

    @Override
    protected int getLayoutContent() {
        return R.layout.cnloginsdk_fragment_mobile_login;
    }

    @Override
    public void initViews(View rootView) {
        // Base setup runs first; the inherited views used below (mMobileET, mSMSCodeET, mLoginBtn,
        // mRegTV, mRootView and others) are only null-checked here, never created.
        super.initViews(rootView);

        TBSdkLog.d(TAG, "CNGLUserMobileLoginFragment");
        mContext = this.getContext();
        // The toolbar fixed color set here is only a default; a nonzero upper background color
        // from the style later overrides it.
        if (getBaseActivity() != null && mAttachedActivity.getToolbar() != null) {
            mToolbar = mAttachedActivity.getToolbar();
            mAttachedActivity.getToolbar().setBackgroundColor(Color.parseColor("#1973F4"));
        }
        aliPayBtn = (LinearLayout) rootView.findViewById(R.id.cnloginsdk_mobilelogin_alipay);

        aliPayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CNSDKConfig.aliPayAuthLogin(getBaseActivity());

            }
        });

        topContainer = (LinearLayout) rootView.findViewById(R.id.cnloginsdk_mobile_login_top_container);
        logoView = (ImageView) rootView.findViewById(R.id.cnlogingsdk_mobile_login_logo_img);
        upperContainer = (RelativeLayout) rootView.findViewById(R.id.cnloginsdk_mobile_login_upper_bg);

        mProtocolTV = (TextView) rootView.findViewById(R.id.cnloginsdk_login_protocol_view);
        mProtocolContainerLL = (LinearLayout) rootView.findViewById(R.id.cnloginsdk_login_protocol_container);
        mAgreeProtocolCB = (SimpleCheckBox) rootView.findViewById(R.id.cnloginsdk_login_agree_protocol);

        // The protocol text is built before the style is read, so hiding the container later only
        // hides it and does not skip building it.
        ProtocolModel model = CnProtocolUtil.generateProtocolModel(getContext());
        ProtocolHelper.generateProtocol(model, mAttachedActivity, mProtocolTV, "Page_Login", true);

        CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
        // Throughout this block, 0 for a color or resource id and null for a text mean "not
        // configured", and the layout default is kept.
        if (cnLoginSytle != null) {
            int logoId = cnLoginSytle.getLogo();
            if (logoId != 0 && logoView != null) {
                logoView.setImageResource(logoId);
            }
            boolean openProtocol = cnLoginSytle.isShowLoginProtocol();
            // Hiding the row also turns off the agreement check in onLoginAction, which reads the
            // same isShowLoginProtocol flag.
            if (!openProtocol) {
                mProtocolContainerLL.setVisibility(View.GONE);
            }
            int upperBgColor = cnLoginSytle.getUpperContainerBackground();
            if (upperBgColor != 0) {
                if (upperContainer != null) {
                    upperContainer.setBackgroundColor(upperBgColor);
                }
                if (mToolbar != null) {
                    mToolbar.setBackgroundColor(upperBgColor);
                }
                if(mHistoryLoginLL!=null){
                    mHistoryLoginLL.setBackgroundColor(upperBgColor);
                }
            }
            int lowerBgColor = cnLoginSytle.getLowerContainerBackground();
            if (lowerBgColor != 0) {
                if(mRootView!=null){
                    try {
                        // The cast fails if the root background is not a GradientDrawable; the
                        // exception is caught and logged, so the lower color is then applied only
                        // to topContainer.
                        GradientDrawable myGrad = (GradientDrawable) mRootView.getBackground();
                        if (myGrad != null) {
                            myGrad.setColor(lowerBgColor);
                        }
                    }catch(Exception e){
                        TBSdkLog.e(TAG,e.getStackTrace().toString());

                    }
                }

                if (topContainer != null) {
                    topContainer.setBackgroundColor(lowerBgColor);
                }
            }
            String mobileInputHintContent = cnLoginSytle.getMobileInputHint();
            if (mobileInputHintContent != null && mMobileET != null) {
                mMobileET.setHint(mobileInputHintContent);
            }
            String smsCodeHintContent = cnLoginSytle.getSnsCodeInputHint();
            if (smsCodeHintContent != null && mSMSCodeET != null) {
                mSMSCodeET.setHint(smsCodeHintContent);
            }
            String loginBtnText = cnLoginSytle.getLoginText();
            if (loginBtnText != null && mLoginBtn != null) {
                mLoginBtn.setText(loginBtnText);
            }
            int loginBtnTextColor = cnLoginSytle.getLoginTextColor();
            if (loginBtnTextColor != 0 && mLoginBtn != null) {
                mLoginBtn.setTextColor(loginBtnTextColor);
            }
            int loginBtnBg = cnLoginSytle.getLoginBtnBackgound();
            if (loginBtnBg != 0 && mLoginBtn != null) {
                try {
                    // Same rule as the root background: a non-gradient button background throws,
                    // the exception is logged, and the button keeps its look.
                    GradientDrawable myGrad = (GradientDrawable) mLoginBtn.getBackground();
                    if (myGrad != null) {
                        myGrad.setColor(loginBtnBg);
                    }
                } catch (Exception ex) {
                    TBSdkLog.d(TAG, ex.getStackTrace().toString());
                }

            }
            String registerBtnText = cnLoginSytle.getRegisterText();
            if (registerBtnText != null && mRegTV != null) {
                mRegTV.setText(registerBtnText);
            }
            int registerBtnTextColor = cnLoginSytle.getRegisterTextColor();
            if (registerBtnTextColor != 0 && mRegTV != null) {
                mRegTV.setTextColor(registerBtnTextColor);
            }
            String pwdLoginBtnText = cnLoginSytle.getUserLoginText();
            if (pwdLoginBtnText != null && mSwitchPwdLoginBtn != null) {
                mSwitchPwdLoginBtn.setText(pwdLoginBtnText);
            }
            int pwdLoginBtnTextColor = cnLoginSytle.getUserLoginTextColor();
            if (pwdLoginBtnTextColor != 0 && mSwitchPwdLoginBtn != null) {
                mSwitchPwdLoginBtn.setTextColor(pwdLoginBtnTextColor);
            }
            String aliPayLoginBtnText = cnLoginSytle.getAliPayLoginText();
            if (aliPayLoginBtnText != null && aliPayBtn != null) {
                try {
                    // The label is taken to be the second child of the Alipay button; a missing
                    // child gives null, and a non-TextView child fails the cast, and both failures
                    // are caught here.
                    TextView tv = (TextView) aliPayBtn.getChildAt(1);
                    tv.setText(aliPayLoginBtnText);
                } catch (Exception ex) {
                    TBSdkLog.e(TAG, ex.getStackTrace().toString());
                }
            }
            int aliPayLoginBtnTextColor = cnLoginSytle.getAliPayLoginTextColor();
            if (aliPayLoginBtnTextColor != 0 && aliPayBtn != null) {
                try {
                    TextView tv = (TextView) aliPayBtn.getChildAt(1);
                    tv.setTextColor(aliPayLoginBtnTextColor);
                } catch (Exception ex) {
                    TBSdkLog.e(TAG, ex.getStackTrace().toString());
                }
            }
            boolean hasBackIcon = cnLoginSytle.isHasLoginBackBtn();
            if (!hasBackIcon && mToolbar != null) {
                mToolbar.setNavigationIcon(null);

            }
            boolean hasToolBar = cnLoginSytle.isHasToolBar();
            if (!hasToolBar && mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
        }

        // The callback runs at most once: it is cleared right after it is called, so later
        // initViews calls find null and skip this.
        SeizeMobileLogoutCallback callback = CnMemberConfig.getSeizeMobileLogoutCallback();
        if (callback != null) {
            callback.onResult(mAttachedActivity);
            CnMemberConfig.clearSeizeMobileLogoutCallback();
        }

    }

    @Override
    protected void setTipGone() {
        if (null == mSmsSuccessTipTV) {
            return;
        }
        mSmsSuccessTipTV.setVisibility(View.GONE);
    }

    @Override
    protected void updateAvatar(String userHeader) {
        // An empty or null header URL leaves the current avatar unchanged.
        if (TextUtils.isEmpty(userHeader)) {
            return;
        }

        // The memory cache is keyed by the MD5 of the URL, not the URL itself, so the same key
        // must be used wherever these bitmaps are cached.
        Bitmap bitmap = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(userHeader));
        if (null != bitmap) {
            mAvatarIV.setImageBitmap(bitmap);
        } else {
            // On a cache miss the download starts first and a placeholder is set right after it:
            // the style's default avatar when nonzero, otherwise the bundled logo.
            new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV,
                    "HeadImages", 160).execute(userHeader);
            CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
            if (cnLoginSytle != null) {
                int avaterId = cnLoginSytle.getDefaultAvaterDrawable();
                if (avaterId != 0) {
                    mAvatarIV.setImageResource(avaterId);
                } else {
                    mAvatarIV.setImageResource(R.drawable.cnloginsdk_logo_milavan);
                }
            } else {
                mAvatarIV.setImageResource(R.drawable.cnloginsdk_logo_milavan);
            }

        }
    }

    @Override
    protected void onLoginAction() {
        CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
        // Defaults to true when no style exists, so the checkbox is then always required; with a
        // style the check follows isShowLoginProtocol.
        boolean protocolChecked = true;
        if (cnLoginSytle != null) {
            protocolChecked = cnLoginSytle.isShowLoginProtocol();
        }
        // When the check fails the toast is shown and the base login is never called, so no
        // request is sent.
        if (protocolChecked && !mAgreeProtocolCB.isChecked()) {
            toast(getString(R.string.cnloginsdk_checkout_protocol_tip), Toast.LENGTH_SHORT);
            return;
        }
        super.onLoginAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        TBSdkLog.d(TAG, "" + requestCode);
        // Every result is also passed to the Alipay SNS handler after base handling, which is how
        // the auth started by the Alipay button returns.
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_ALIPAY3, requestCode, resultCode, intent);
    }

    protected void handleSuccess() {
        // When the fragment is detached, getActivity is null and nothing runs, including the
        // success callback.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // The presenter call and the success callback run on the UI thread, after the
                    // loading indicator is hidden.
                    mMobileLoginPresenter.onLoginSuccess(mLoginParam, mRpcResponse);
                    //登录成功后回调;
                    CNSDKConfig.loginSuccessCallback();
                }
            });
        }
    }

    protected void handleFailed(int errorCode, String errorMessage) {
        // Only dismissLoading is posted to the UI thread; the session clear, toast, log and
        // failure callback below run on the calling thread and do not wait for it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }

        /**
         * 需要清理历史的秘钥session
         */
        CNSessionManager.getInstance().clear();
        // Runs even when the activity is null, since only the dismissal above is guarded.
        ToastUtil.Show2UI(getActivity(), errorMessage);
        TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
        //登录失败后回调;
        CNSDKConfig.loginFailureCallback(errorCode, errorMessage);
    }
}
