/*
 * A password login screen built on AliUserLoginFragment. initViews calls the parent set-up first,
 * then applies the optional CNLoginSytle from CNSDKConfig to the toolbar, backgrounds, hints,
 * texts and colours, and wires a protocol checkbox. onLoginAction requires that checkbox to be
 * ticked before login proceeds. handleSuccess and handleFailed close the loading state on the UI
 * thread and report the outcome through CNSDKConfig callbacks; failure also clears the CN session.
 * onNotify turns a server failureData payload into a local broadcast plus a toast, and
 * updateAvatar serves the avatar from a memory cache or starts a load.
 */
package com.milavan.cntec.leader.module.cnlogin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.AliUserLoginFragment;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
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

import java.util.Objects;

import mtopsdk.common.util.TBSdkLog;

public class CNGLUserLoginFragment extends AliUserLoginFragment {

    private static final String TAG = "CnLoginSDK.CNGLUserLoginFragment";

    /**
     * Read by handleSuccess when its UI-thread task runs, together with mLoginParam, not when
     * handleSuccess is called.
     */
    protected RpcResponse mRpcResponse;
    protected LoginParam mLoginParam;
    protected Context mContext;

    protected Toolbar mToolbar;

    //添加协议相关
    protected TextView mProtocolTV;
    protected LinearLayout mProtocolContainerLL;
    protected SimpleCheckBox mAgreeProtocolCB;

    /**
     * logoView, upperContainer, topContainer and aliPayBtn are each styled in initViews only after
     * a null check.
     */
    protected ImageView logoView;

    protected RelativeLayout upperContainer;

    protected LinearLayout topContainer;

    protected LinearLayout aliPayBtn;

    @Override
    protected int getLayoutContent() {
        // Supplies this screen's own layout; initViews looks up the protocol, checkbox and
        // top-container ids in it.
        return R.layout.cngl_login_pwd_fragment;
    }


    @Override
    public void initViews(View view) {
        // The parent set-up runs first; parent views such as mLoginBtn and mAccountET are then
        // restyled, each only when non-null.
        super.initViews(view);
        mContext = this.getContext();

        // The toolbar belongs to the host activity. It is whitened and titled here and kept in
        // mToolbar, so later style steps can recolour, strip or hide it.
        if (this.getBaseActivity() != null && this.mAttachedActivity.getToolbar() != null) {
            mToolbar = this.mAttachedActivity.getToolbar();
            mToolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mToolbar.setTitle(R.string.cn_login_title);
        }

        topContainer = (LinearLayout) view.findViewById(R.id.cnloginsdk_user_login_top_container);

        mProtocolTV = (TextView) view.findViewById(R.id.cnloginsdk_login_protocol_view);
        mProtocolContainerLL = (LinearLayout) view.findViewById(R.id.cnloginsdk_login_protocol_container);
        mAgreeProtocolCB = (SimpleCheckBox) view.findViewById(R.id.cnloginsdk_login_agree_protocol);
        // requireNonNull throws NullPointerException if the fragment has no context at this point.
        ProtocolHelper.generateProtocol(CnProtocolUtil.generateProtocolModel(Objects.requireNonNull(this.getContext())),
                this.mAttachedActivity, mProtocolTV, "Page_Login", true);

        //自定义登录风格
        CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
        if (cnLoginSytle != null) {
            int logo = cnLoginSytle.getLogo();
            // A zero resource id means the style sets no logo, so the layout's own image stays.
            if (logo != 0 && logoView != null) {
                logoView.setImageResource(logo);
            }

            if (!cnLoginSytle.isShowLoginProtocol()) {
                // Hiding the protocol also lifts the tick requirement, because onLoginAction tests
                // the same isShowLoginProtocol flag.
                mProtocolContainerLL.setVisibility(View.GONE);
            }

            int containerUpperBackgound = cnLoginSytle.getUpperContainerBackground();
            // Zero means unset. A non-zero colour is painted on the upper container, toolbar and
            // history-login area alike, so the three match.
            if (containerUpperBackgound != 0) {
                if (upperContainer != null) {
                    upperContainer.setBackgroundColor(containerUpperBackgound);
                }
                if (mToolbar != null) {
                    mToolbar.setBackgroundColor(containerUpperBackgound);
                }
                if (mHistoryLoginLL != null) {
                    mHistoryLoginLL.setBackgroundColor(containerUpperBackgound);
                }
            }

            int containerLowwerBackgound = cnLoginSytle.getLowerContainerBackground();
            if (containerLowwerBackgound != 0 && mLoginLL != null) {
                try {
                    // A background that is not a GradientDrawable throws ClassCastException. It is
                    // caught and logged, so the remaining style steps still run.
                    GradientDrawable drawable = (GradientDrawable) mLoginLL.getBackground();
                    if (drawable != null) {
                        drawable.setColor(containerLowwerBackgound);
                    }
                } catch (Exception e) {
                    TBSdkLog.e(TAG, e.getStackTrace().toString());
                }
                if (topContainer != null) {
                    // The top container takes the lower colour, not the upper one.
                    topContainer.setBackgroundColor(containerLowwerBackgound);
                }
            }

            String userNameInputHint = cnLoginSytle.getUserNameInputHint();
            // Only null skips the hint; an empty string is applied and clears it.
            if (userNameInputHint != null && mAccountET != null) {
                mAccountET.setHint(userNameInputHint);
            }


            String pwdInputHint = cnLoginSytle.getPasswordInputHint();
            if (pwdInputHint != null && mPasswordET != null) {
                mPasswordET.setHint(pwdInputHint);
            }

            String loginText = cnLoginSytle.getLoginText();
            if (loginText != null && mLoginBtn != null) {
                mLoginBtn.setText(loginText);
            }

            int loginTextColor = cnLoginSytle.getLoginTextColor();
            if (loginTextColor != 0 && mLoginBtn != null) {
                mLoginBtn.setTextColor(loginTextColor);
            }

            int loginBtnBackgound = cnLoginSytle.getLoginBtnBackgound();
            if (loginBtnBackgound != 0 && mLoginBtn != null) {
                try {
                    // Same cast guard as for mLoginLL, but a failure is logged at debug level.
                    GradientDrawable drawable = (GradientDrawable) mLoginBtn.getBackground();
                    if (drawable != null) {
                        drawable.setColor(loginBtnBackgound);
                    }
                } catch (Exception e) {
                    TBSdkLog.d(TAG, e.getStackTrace().toString());
                }

            }


            String registerText = cnLoginSytle.getRegisterText();
            if (registerText != null && mRegTV != null) {
                mRegTV.setText(registerText);
            }

            int registerTextColor = cnLoginSytle.getRegisterTextColor();
            if (registerTextColor != 0 && mRegTV != null) {
                mRegTV.setTextColor(registerTextColor);
            }

            String snsLoginText = cnLoginSytle.getSnsLoginText();
            if (snsLoginText != null && mSwitchSmsLoginBtn != null) {
                mSwitchSmsLoginBtn.setText(snsLoginText);
            }

            int snsLoginTextColor = cnLoginSytle.getSnsLoginTextColor();
            if (snsLoginTextColor != 0 && mSwitchSmsLoginBtn != null) {
                mSwitchSmsLoginBtn.setTextColor(snsLoginTextColor);
            }

            String aliPaLoginText = cnLoginSytle.getAliPayLoginText();
            if (aliPaLoginText != null && aliPayBtn != null) {
                try {
                    // The Alipay label is taken to be the button's second child. Fewer children
                    // make getChildAt return null, and setText then throws; a non-TextView child
                    // throws ClassCastException. Both are caught and only logged.
                    TextView alipayTV = (TextView) aliPayBtn.getChildAt(1);
                    alipayTV.setText(aliPaLoginText);
                } catch (Exception e) {
                    TBSdkLog.e(TAG, e.getStackTrace().toString());
                }

            }

            int aliPayLoginTextColor = cnLoginSytle.getAliPayLoginTextColor();
            if (aliPayLoginTextColor != 0 && aliPayBtn != null) {
                try {
                    TextView alipayTV = (TextView) aliPayBtn.getChildAt(1);
                    alipayTV.setTextColor(aliPayLoginTextColor);
                } catch (Exception e) {
                    TBSdkLog.e(TAG, e.getStackTrace().toString());
                }

            }

            // The two toolbar switches act independently: one removes only the navigation icon,
            // the other hides the whole bar.
            if (!cnLoginSytle.isHasLoginBackBtn()) {
                if (mToolbar != null) {
                    mToolbar.setNavigationIcon(null);
                }
            }
            if (!cnLoginSytle.isHasToolBar()) {
                if (mToolbar != null) {
                    mToolbar.setVisibility(View.GONE);
                }
            }
        }

        SeizeMobileLogoutCallback seizeMobileLogoutCallback = CnMemberConfig.getSeizeMobileLogoutCallback();
        // A pending handler runs with the host activity and is then cleared from the config, so it
        // is consumed by the first view set-up that finds it.
        if (seizeMobileLogoutCallback != null) {
            seizeMobileLogoutCallback.onResult(mAttachedActivity);
            CnMemberConfig.clearSeizeMobileLogoutCallback();
        }
    }

    @Override
    protected void updateAvatar(String avatar) {
        TBSdkLog.d(TAG, "avatarUrl ==" + avatar);
        // A null or empty URL leaves the current avatar untouched.
        if (!TextUtils.isEmpty(avatar)) {
            // The cache key is the MD5 of the URL, so repeated calls with the same URL hit the
            // same entry.
            String key = MD5Util.getMD5(avatar);
            Bitmap avatarCache = ImageUtil.getBitmapFromMemoryCache(key);
            if (avatarCache != null) {
                mAvatarIV.setImageBitmap(avatarCache);
            } else {
                // On a cache miss the load is started first, and a placeholder is set straight
                // after. A non-zero style drawable wins over the built-in logo.
                LoadImageTask loadImageTask = new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV, "HeadImages", 160);
                loadImageTask.execute(avatar);

                //用户自定义头像
                CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
                if (cnLoginSytle != null) {
                    int drawableResId = cnLoginSytle.getDefaultAvaterDrawable();
                    if (drawableResId != 0) {
                        mAvatarIV.setImageResource(drawableResId);
                        return;
                    }
                }

                mAvatarIV.setImageResource(R.drawable.cnloginsdk_logo_milavan);
            }

        }
    }


    @Override
    protected void onLoginAction() {
        CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
        // True when the protocol is shown, either because no style is set or because the style
        // shows it. Only then must the box be ticked.
        boolean showsProtocol = (cnLoginSytle == null || cnLoginSytle.isShowLoginProtocol());
        // A blocked attempt shows a short toast and never reaches the parent's login.
        if (showsProtocol && !mAgreeProtocolCB.isChecked()) {
            toast(getString(R.string.cnloginsdk_checkout_protocol_tip), Toast.LENGTH_SHORT);
            return;
        }
        super.onLoginAction();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        TBSdkLog.d(TAG, "" + requestCode);
        // Every result is forwarded to SNSAuth for PLATFORM_ALIPAY3, whatever its request code,
        // after the parent has handled it.
        SNSAuth.onActivityResult(SNSPlatform.PLATFORM_ALIPAY3, requestCode, resultCode, intent);
    }

    protected void handleSuccess() {
        // When the fragment is detached, nothing runs: not even the success callback.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // Order inside the task: close the loading view, then let the presenter finish
                    // login, then notify the SDK listener.
                    mUserLoginPresenter.onLoginSuccess(mLoginParam, mRpcResponse);
                    CNSDKConfig.loginSuccessCallback();
                }
            });
        }
    }


    protected void handleFailed(int errorCode, String errorMessage) {
        // Only the loading dismissal is posted to the UI thread, and only when attached. The
        // session clear, toast, log and failure callback run at once on the calling thread, even
        // when detached.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }
        // Clears the CN session so a failed attempt leaves no half-built session behind.
        CNSessionManager.getInstance().clear();

        ToastUtil.Show2UI(getActivity(), errorMessage);
        TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
        // Listeners receive the same code and message that were toasted and logged.
        CNSDKConfig.loginFailureCallback(errorCode, errorMessage);
    }

    @Override
    public void onNotify(final RpcResponse msg) {
        // instanceof is false for null, so a null msg falls to the else branch, which guards
        // against it.
        if (msg instanceof DefaultLoginResponseData && msg.returnValue != null) {
            DefaultLoginResponseData messageData = (DefaultLoginResponseData) msg;
            if (messageData != null && messageData.returnValue != null
                    && ((LoginReturnData) messageData.returnValue).extMap != null) {
                // The failure details arrive as a JSON string under failureData. If it is absent,
                // a login answer with a returnValue shows nothing at all.
                String messageDataJSON = ((LoginReturnData) messageData.returnValue).extMap.get("failureData");
                if (messageDataJSON != null) {
                    try {
                        // A parse error is caught below; it is only logged, with no broadcast and
                        // no toast.
                        JSONObject jsonObject = JSON.parseObject(messageDataJSON);
                        String errorCode = jsonObject.getString("errorCode");
                        // The action string is the enum constant's name, so receivers must
                        // register for CN_NOTIFY_LOGIN_PRECHECK_ERROR.name().
                        // LocalBroadcastManager delivers only within this app's process.
                        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_PRECHECK_ERROR.name());
                        // getString gives null when errorCode is missing, so the extra can be
                        // null.
                        intent.putExtra("errorCode", errorCode);
                        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
                        String errorMsg = jsonObject.getString("errorMsg");
                        // The broadcast is sent before the toast, so receivers hear of the error
                        // even if errorMsg is absent.
                        toast(errorMsg, Toast.LENGTH_LONG);
                    } catch (Exception e) {
                        TBSdkLog.e(TAG, e.getMessage());
                    }
                }
            }
        } else {
            // This is reached for an answer with no returnValue (or not a login answer); the
            // server message is shown as it stands.
            if (msg != null) {
                toast(msg.message, Toast.LENGTH_LONG);
            }
        }
    }
}
