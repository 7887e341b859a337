/*
 * Receives the result of a single-sign-on hand-off and completes the login from it. onCreate
 * registers a local receiver for the SDK's success, fail and network-error broadcasts, each of
 * which closes the activity. It then passes the launching intent to SsoLogin, giving itself as the
 * ILoginListener. onSuccess forwards the returned extras to TBSsoLogin.login. onActivityResult
 * resumes the login when a returned login parameter asks to continue.
 */
package com.milavan.cntec.leader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.model.LoginParam;
import com.milavan.cntec.leader.activities.BaseLeaderActivity;
import com.taobao.android.TBSsoLogin;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;

public class ResultActivity extends BaseLeaderActivity implements ILoginListener {

    private static final String TAG = "Login.ResultActivity";

    /**
     * All three broadcasts end the same way, by finishing the activity. The screen stays open only
     * until the SDK sends one of them.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                finish();
            } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                finish();
            } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        intentFilter.addAction("com.ali.user.sdk.login.FAIL");
        intentFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");

        // Registered on the application context's local broadcast manager. onDestroy removes it
        // with the same context, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(getApplicationContext())
            .registerReceiver(mLoginReceiver, intentFilter);

        SsoLogin.handleResultIntent(this, getIntent());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext())
            .unregisterReceiver(mLoginReceiver);
    }

    @Override
    public void onSuccess(Intent intent) {
        // The extras of the returned intent carry the sign-on result straight to TBSsoLogin.login.
        Bundle b = intent.getExtras();

        // Unlike the param in LeaderLoginManager, this one supplies only ttid, app key, umid token
        // and atlas; the other five getters return null.
        TBSsoLogin.login(this, b, new ISsoRemoteParam() {
            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getImei() {
                return null;
            }

            @Override
            public String getImsi() {
                return null;
            }

            @Override
            public String getServerTime() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public String getAppKey() {
                return DataProviderFactory.getDataProvider().getAppkey();
            }

            @Override
            public String getApdid() {
                return null;
            }

            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                return DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType() ?
                    "daily" : "";
            }
        });

    }

    @Override
    public void onFail(SSOException e) {
        // Shows a short toast, then closes the screen.
        Toast.makeText(getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 257 with result code 258, 259 or 0; any other combination is
        // ignored.
        if (requestCode == 257 && (resultCode == 258 || resultCode == 0 || resultCode == 259)) {
            if (data != null) {
                LoginParam mLoginParam = (LoginParam) data.getSerializableExtra("loginParam");
                // The login resumes only when the returned LoginParam has an extra-params map
                // whose "_ap_action" entry is "continueLogin". A missing intent, param or map does
                // nothing.
                if (mLoginParam != null && mLoginParam.externParams != null) {

                    if ("continueLogin"
                        .equals(mLoginParam.externParams.get("_ap_action"))) {
                        TBSsoLogin.loginAfterH5(this, mLoginParam);
                    }
                }

            }
        }
    }
}
