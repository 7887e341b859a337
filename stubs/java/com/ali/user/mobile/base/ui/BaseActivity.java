// Stand-in for the Havana login SDK's base activity (outside SDK, not served). A login observer
// (isLoginObserver = true) hears Havana's NOTIFY_LOGIN_SUCCESS and runs finishWhenLoginSuccess()
// for a login whose filter Havana's own login screen did not already run (e.g. a trust login of
// the account-binding SDK).
package com.ali.user.mobile.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class BaseActivity extends AppCompatActivity {
    protected boolean isLoginObserver = false;
    protected Toolbar mToolbar;

    private BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLoginObserver) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())
                            && !"true".equals(intent.getStringExtra(LoginBroadcastHelper.EXTRA_FILTER_DONE))) {
                        finishWhenLoginSuccess();
                    }
                }
            };
            LoginBroadcastHelper.registerLoginReceiver(this, loginReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        if (loginReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(this, loginReceiver);
            loginReceiver = null;
        }
        super.onDestroy();
    }

    protected int getLayoutContent() {
        return 0;
    }

    protected void finishWhenLoginSuccess() {
        finish();
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
