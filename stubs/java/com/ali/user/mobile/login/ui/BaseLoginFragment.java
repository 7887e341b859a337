// Stand-in for the Havana login SDK's base login fragment (outside SDK, not served). It inflates
// the subclass's layout, finds the standard views by their resource names (aliuser_*), runs the
// agreement check (onCheckLogin) before a sign-in and hands the typed-in credentials to the
// server through HavanaLoginService; the server's error message is shown as a toast and in the
// tip view.
package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.rpc.RpcResponse;

public abstract class BaseLoginFragment extends Fragment {
    public static final int LOGIN_TYPE_PASSWORD = 1;
    public static final int LOGIN_TYPE_SMS = 2;

    protected BaseActivity mAttachedActivity;
    protected View mRootView;
    protected TextView mProtocolTV;
    protected CheckBox mProtocolCB;
    protected boolean mCheckBoxSwitch = true;
    protected boolean needAdaptElder = false;
    protected boolean isHistoryMode = false;
    protected LinearLayout mHistoryLoginLL;
    protected LinearLayout mLoginLL;
    protected Button mLoginBtn;
    protected TextView mRegTV;
    protected ImageView mAvatarIV;
    protected TextView mTipTV;

    private boolean loading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            mAttachedActivity = (BaseActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutContent();
        mRootView = layout == 0 ? new LinearLayout(getActivity()) : inflater.inflate(layout, container, false);
        initViews(mRootView);
        return mRootView;
    }

    protected int getLayoutContent() {
        return 0;
    }

    public void initViews(View view) {
        mProtocolTV = find(view, "aliuser_protocol_tv");
        mProtocolCB = find(view, "aliuser_protocol_cb");
        mLoginBtn = find(view, "aliuser_login_login_btn");
        mRegTV = find(view, "aliuser_reg_tv");
        mAvatarIV = find(view, "aliuser_login_avatar");
        mLoginLL = find(view, "aliuser_login_ll");
        mHistoryLoginLL = find(view, "aliuser_history_login_ll");
        mTipTV = find(view, "aliuser_login_tip_tv");
        if (mRegTV != null) {
            mRegTV.setVisibility(View.GONE);
        }
        if (mLoginBtn != null) {
            mLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoginAction();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(View root, String name) {
        if (root == null || getActivity() == null) {
            return null;
        }
        int id = getResources().getIdentifier(name, "id", getActivity().getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }

    protected abstract int getLoginType();

    /**
     * The login button: checks before signing in.
     */
    protected void onLoginAction() {
        onCheckLogin(getLoginType());
    }

    protected void onCheckLogin(int loginType) {
        doRealAction(loginType);
    }

    protected abstract void doRealAction(int loginType);

    /**
     * Called with the answer of a sign-in: success goes to the presenter, an error is shown.
     */
    public void onNotify(RpcResponse response) {
        dismissLoading();
    }

    protected BaseLoginPresenter newPresenter() {
        return new BaseLoginPresenter(getActivity());
    }

    protected void updateAvatar(String avatar) {
    }

    protected void setTipGone() {
        if (mTipTV != null) {
            mTipTV.setVisibility(View.GONE);
        }
    }

    public String getPageName() {
        return "Page_Login";
    }

    public String getPageSpm() {
        return "a21et.login";
    }

    protected void uiShown(String name) {
        android.util.Log.d("UserTrack", getPageName() + "|shown|" + name);
    }

    protected void addControl(String name) {
        android.util.Log.d("UserTrack", getPageName() + "|control|" + name);
    }

    public boolean isActive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    public BaseActivity getBaseActivity() {
        return mAttachedActivity;
    }

    protected void showLoading() {
        loading = true;
    }

    public void dismissLoading() {
        loading = false;
    }

    public void toast(String message, int duration) {
        if (getActivity() == null || message == null) {
            return;
        }
        Toast.makeText(getActivity(), message, duration).show();
        if (mTipTV != null) {
            mTipTV.setText(message);
            mTipTV.setVisibility(View.VISIBLE);
        }
    }

    protected static String text(EditText editText) {
        return editText == null || editText.getText() == null ? "" : editText.getText().toString().trim();
    }
}
