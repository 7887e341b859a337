/*
 * Completes an SSO login handoff. onCreate registers a local broadcast receiver for the login
 * success, failure and network-error actions, then hands the launching Intent to
 * SsoLogin.handleResultIntent. onSuccess forwards the result extras to TBSsoLogin.login, along
 * with a parameter object that reads its values from the data provider. onFail shows a toast and
 * closes the screen, as does any of the three broadcasts, and onDestroy unregisters the receiver.
 * onActivityResult resumes login after an H5 step when the returned LoginParam asks to continue.
 */
package com.milavan.cntec.leader.bussines;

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
import com.taobao.android.TBSsoLogin;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;

public class ResultActivity extends BaseLeaderActivity implements ILoginListener {

    private static final String TAG = "Login.ResultActivity";
    /**
     * All three actions lead to finish(), so the screen stays open only until the login SDK
     * broadcasts an outcome; actions outside the filter built in onCreate never reach this
     * receiver.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
                ResultActivity.this.finish();
            } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
                ResultActivity.this.finish();
            } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
                ResultActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册登录专用广播
        IntentFilter tFilter = new IntentFilter();
        tFilter.addAction("com.ali.user.sdk.login.SUCCESS");
        tFilter.addAction("com.ali.user.sdk.login.FAIL");
        tFilter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");
        // Registration happens before the result Intent is handled, so outcomes broadcast after
        // that call can reach the receiver. onDestroy removes it through the same
        // application-context manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.mLoginReceiver, tFilter);
        // This activity is passed in and also implements ILoginListener, whose onSuccess and
        // onFail are defined below.
        SsoLogin.handleResultIntent(this, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance registered in onCreate; without this the manager
        // would keep a reference to the destroyed activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.mLoginReceiver);
    }

    @Override
    public void onSuccess(Intent intent) {
        // The extras of the success Intent are passed unchanged as the SSO login parameters.
        Bundle tSSOLoginParam = intent.getExtras();
        TBSsoLogin.login(this, tSSOLoginParam, new ISsoRemoteParam() {
            @Override
            public String getUmidToken() {
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getAtlas() {
                int tEvnType = DataProviderFactory.getDataProvider().getEnvType();
                // Returns "daily" only when the provider's env type equals the DEV SDK env type;
                // every other environment gets an empty string.
                if (tEvnType == LoginEnvType.DEV.getSdkEnvType()) {
                    return "daily";
                }
                return "";
            }

            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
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
            public String getDeviceId() {
                return null;
            }
        });
    }

    @Override
    public void onFail(SSOException e) {
        // Shows the toast on the application context, then closes this screen.
        Toast.makeText(getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0x101 with result 0x102, 0 or 0x103 and non-null data is examined. For
        // example, result 0 with data passes, while result -1 does not, and nothing happens.
        if (requestCode == 0x101 && (resultCode == 0x102 || resultCode == 0 || resultCode == 0x103) && data != null) {
            LoginParam param = (LoginParam) data.getSerializableExtra("loginParam");
            // loginAfterH5 runs only when the extern params map holds "_ap_action" set to
            // "continueLogin"; in every other case the method returns without finishing the
            // activity.
            if (param != null && param.externParams != null && "continueLogin".equals(param.externParams.get("_ap_action"))) {
                TBSsoLogin.loginAfterH5(this, param);
                return;
            }
        }
    }
}
