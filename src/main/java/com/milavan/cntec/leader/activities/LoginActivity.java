/*
 * Test screen for the login flows. It shows whether SSO login is supported and whether the session
 * is valid, and offers buttons for account login, SSO login, logout, and logout with reset; each
 * is delegated to the LeaderLoginManager singleton. Every LeaderEvent it receives re-reads that
 * status and shows the event name in a toast.
 */
package com.milavan.cntec.leader.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.milavan.cntec.leader.LeaderLoginManager;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.mw.eventbus.LeaderEvent;
import com.milavan.cntec.leader.utils.UIUtils;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseLeaderActivity {
    private static final String TAG = "LoginActivity";

    public static void startTest(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    @RequiresApi(
            api = 23
    )
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_test_login);
        this.updateUI();
        this.installListener();
        EventBus.getDefault().register(this);

    }

    private void updateUI() {
        TextView txtLoginMeta = (TextView) this.findViewById(R.id.login_txt_login_meta);
        // Joins two independent checks, SSO support and then session validity, into one status
        // string.
        String loginTxt = (SsoLogin.isSupportTBSsoV2(this) ? "支持SSO登录" : "不支持SSO登录") + (Login.checkSessionValid() ? "已登录" : "未登录");
        txtLoginMeta.setText(loginTxt);
    }

    private void installListener() {
        findViewById(R.id.login_button_login_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderLoginManager.getInstance().loginWithAccount(true);
            }
        });
        findViewById(R.id.login_button_login_sso).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SSO button does nothing on a device that lacks SSO support.
                if (SsoLogin.isSupportTBSsoV2(LoginActivity.this)) {
                    LeaderLoginManager.getInstance().loginWithSSO(LoginActivity.this);
                }
            }
        });
        findViewById(R.id.login_button_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderLoginManager.getInstance().logout();
            }
        });

        findViewById(R.id.login_button_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderLoginManager.getInstance().logoutAndReset();
            }
        });
    }

    @Subscribe
    public void subEvent(LeaderEvent leaderEvent) {
        // Any event refreshes the status, so a login or logout result shows without reopening the
        // screen.
        updateUI();
        UIUtils.showToast("event:" + leaderEvent.eventName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery to this destroyed screen; registration happens in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
