// Stand-in for the Havana login SDK's login screen (outside SDK, not served): hosts the app's own
// login fragments (LoginApprearanceExtensions' fully customised fragments), the SMS-code one first
// when the provider prefers SMS login. Back cancels the login (NOTIFY_LOGIN_CANCEL and the
// site's LoginFilter.onLoginFail).
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.filter.LoginFilter;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class UserLoginActivity extends BaseActivity {
    private FrameLayout container;
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            if (DataProviderFactory.getDataProvider().isSmsLoginPriority()) {
                showMobileLogin();
            } else {
                showPasswordLogin();
            }
        }
    }

    public void showMobileLogin() {
        LoginApprearanceExtensions extensions = AliUserLogin.getLoginAppreanceExtions();
        Class<?> type = extensions == null ? null : extensions.getFullyCustomizeMobileLoginFragment();
        show(type == null ? AliUserMobileLoginFragment.class : type);
    }

    public void showPasswordLogin() {
        LoginApprearanceExtensions extensions = AliUserLogin.getLoginAppreanceExtions();
        Class<?> type = extensions == null ? null : extensions.getFullyCustomizeLoginFragment();
        show(type == null ? AliUserLoginFragment.class : type);
    }

    private void show(Class<?> type) {
        try {
            Fragment fragment = (Fragment) type.newInstance();
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create login fragment " + type, e);
        }
    }

    @Override
    public void finish() {
        loggedIn = true;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (!loggedIn) {
            LoginBroadcastHelper.sendLoginBroadcast(this, LoginAction.NOTIFY_LOGIN_CANCEL, null);
            LoginFilter filter = AliUserLogin.getLoginFilter(DataProviderFactory.getDataProvider().getSite());
            if (filter != null) {
                filter.onLoginFail(-2, "cancel");
            }
        }
        super.onBackPressed();
    }
}
