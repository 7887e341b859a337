/*
 * Signs a user in with Alipay and hands the resulting auth code to an SNSSignInListener. auth
 * picks one of two flows at runtime: if the OpenAuthTask class can be loaded, it opens an OAuth
 * URL built from the configured app_id and reads the code from the callback Bundle. Otherwise it
 * fetches a signed query string from SNSDataRepository on a background task, runs AuthTask.authV2
 * with it, and parses the code and open id from the returned result string. Both flows end in
 * exactly one of onSucceed, onCancel or onError, with error code 702.
 */
package com.taobao.android.sns4android.alipay3;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.coordinator.CoordinatorWrapper;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.rpc.RpcResponse;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.OpenAuthTask;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.rpc.SNSDataRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Alipay3SignInHelper extends SNSSignInAbstractHelper {
    public static String SNS_TYPE = "alipay";
    public static String TAG = "login.alipay3";

    /**
     * Static and overwritten by every create call, so all instances use the config from the most
     * recent create.
     */
    private static SNSConfig mConfig;

    private boolean isBindMode = false;

    private Alipay3SignInHelper() {
    }

    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }

    public static Alipay3SignInHelper create(SNSConfig config) {
        mConfig = config;
        return new Alipay3SignInHelper();
    }

    /**
     * Left empty because both auth flows deliver their results through the SDK callback or the
     * AsyncTask, not through an activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Authorizes with Alipay, using OpenAuthTask when present and falling back to AuthTask with a server-side sign.
     */
    @Override
    public void auth(final Activity activity, final SNSSignInListener listener) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Alipay", "Btn_Login");

        try {
            // Only probes whether the class is on the classpath; a ClassNotFoundException sends
            // control to the AuthTask fallback in the catch block.
            Class.forName("com.alipay.sdk.app.OpenAuthTask");

            Map<String, String> params = new HashMap<String, String>();
            // mConfig is dereferenced here without a null check, so create must have been called
            // with a non-null config before auth.
            String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + mConfig.app_id + "&scope=auth_user&state=init";
            params.put("url", url);


            OpenAuthTask authtask = new OpenAuthTask(activity);

            authtask.execute("__alipaysdkauth__", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
                @Override
                public void onResult(int code, String msg, Bundle bundle) {
                    // On an OK code, a non-empty auth_code means success; otherwise an authStatus
                    // of USER_CANCEL means cancel, and anything else falls through to the same
                    // error as a non-OK code.
                    if (code == OpenAuthTask.OK) {
                        String authCode = bundle.getString("auth_code");
                        if (!TextUtils.isEmpty(authCode)) {
                            SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                            snsSignInAccount.token = bundle.getString("auth_code");
                            snsSignInAccount.snsType = SNS_TYPE;
                            snsSignInAccount.app_id = mConfig == null ? "" : mConfig.app_id;
                            // This flow gets no open id from the Bundle, so userId is left empty,
                            // unlike the fallback flow.
                            snsSignInAccount.userId = "";
                            if (null != listener) {
                                listener.onSucceed(activity, null, snsSignInAccount);
                            }
                        } else if (TextUtils.equals(bundle.getString("authStatus"), "USER_CANCEL")) {
                            if (null != listener) {
                                listener.onCancel(activity, null, SNS_TYPE);
                            }
                        }
                        else {
                            if (null != listener) {
                                listener.onError(activity, null, SNS_TYPE, 702,
                                        DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
                            }
                        }
                    }
                    else {
                        if (null != listener) {
                            listener.onError(activity, null, SNS_TYPE, 702,
                                    DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
                        }
                    }
                }
            },true);
        } catch (ClassNotFoundException e) {
            CoordinatorWrapper cw = new CoordinatorWrapper();
            // Signing and authV2 run in doInBackground, off the main thread, while onPostExecute
            // runs on the main thread where the listener is called.
            AsyncTask<Object, Void, Map<String, String>> aliPayAuth = new AsyncTask<Object, Void, Map<String, String>>() {
                @Override
                protected Map<String, String> doInBackground(Object[] params) {
                    Map<String, String> result = new HashMap<String, String>();
                    try {
                        // The background task needs a non-empty queryUrlArgs in the sign response;
                        // without it, authV2 is skipped and the empty map is returned.
                        RpcResponse sign = SNSDataRepository.getInstance().getAlipaySign(mConfig, false);
                        if (null != sign && null != sign.returnValue && !TextUtils.isEmpty(((SignResult) sign.returnValue).queryUrlArgs)) {
                            String queryUrl = ((SignResult) sign.returnValue).queryUrlArgs;
                            AuthTask authTask = new AuthTask(activity);
                            result = authTask.authV2(queryUrl, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any exception also yields the empty map, which onPostExecute treats as an
                    // error because no auth_code can be parsed from it.
                    return result;
                }

                @Override
                protected void onPostExecute(Map<String, String> authResult) {
                    String authCode = "";
                    String alipayOpenId = "";
                    String result = "";

                    if (authResult != null) {
                        TLogAdapter.d(TAG, "resultStatus = " + authResult.get("resultStatus"));

                        result = authResult.get("result");

                        TLogAdapter.d(TAG, "result empty = " + TextUtils.isEmpty(result));

                        if (!TextUtils.isEmpty(result)) {
                            // Parses a result such as "auth_code=abc&alipay_open_id=42" into
                            // authCode "abc" and alipayOpenId "42"; later duplicates of a key
                            // overwrite earlier ones.
                            String[] split = result.split("&");
                            if (split != null) {
                                for (String s : split) {
                                    String[] tmp = s.split("=");
                                    // Pairs that do not split into exactly two parts, such as "k="
                                    // or "a=b=c", are skipped.
                                    if (tmp != null && tmp.length == 2) {
                                        if ("auth_code".equals(tmp[0])) {
                                            authCode = tmp[1];
                                        } else if ("alipay_open_id".equals(tmp[0])) {
                                            alipayOpenId = tmp[1];
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Cancel is checked before success, so a resultStatus of "6001" is reported as
                    // a cancel even if an auth_code was parsed.
                    if (authResult != null && "6001".equals(authResult.get("resultStatus"))) {
                        resultUT("F");
                        if (null != listener) {
                            listener.onCancel(activity, null, SNS_TYPE);
                        }
                    } else if (!TextUtils.isEmpty(authCode)) {
                        SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                        snsSignInAccount.token = authCode;
                        snsSignInAccount.snsType = SNS_TYPE;
                        snsSignInAccount.app_id = mConfig == null ? "" : mConfig.app_id;
                        snsSignInAccount.userId = alipayOpenId;
                        resultUT("T");
                        if (null != listener) {
                            listener.onSucceed(activity, null, snsSignInAccount);
                        }
                    } else {
                        resultUT("F");
                        if (null != listener) {
                            listener.onError(activity, null, SNS_TYPE, 702,
                                    DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
                        }
                    }
                }
            };

            // CoordinatorWrapper runs the task; auth returns before any listener callback in this
            // path.
            cw.execute(aliPayAuth);
        }

    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Alipay", "Btn_Login");

        // Uses the listener held by the base class, so that listener must be set before signIn for
        // the result to be delivered.
        auth(activity, snsSignInListener);
    }

    /**
     * Records the fallback flow's outcome, "T" on success and "F" on cancel or error, as the
     * GetAuthKey_Result event.
     */
    private void resultUT(String result) {
        //埋点
        Properties prop = new Properties();
        prop.setProperty("result", result);
        UserTrackAdapter.sendUT("ICBU_Page_Extent_Alipay", "GetAuthKey_Result", prop);
    }

    @Override
    public void signIn(Fragment fragment) {
        // Does nothing when the fragment is null or not attached to an activity, so no listener
        // callback fires in that case.
        if (fragment != null && fragment.getActivity() != null) {
            signIn(fragment.getActivity());
        }
    }

    /**
     * No sign-out step is performed for this provider; both overloads are no-ops.
     */
    @Override
    public void signOut(Activity activity) {
    }

    @Override
    public void signOut(Fragment fragment) {
    }
}
