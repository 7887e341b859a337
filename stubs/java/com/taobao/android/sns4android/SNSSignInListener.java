/* Stand-in for the SNS sign-in SDK (not served): the sign-in result callback. */
package com.taobao.android.sns4android;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ali.user.mobile.model.SNSSignInAccount;

public interface SNSSignInListener {
    void onSucceed(Activity activity, Fragment fragment, SNSSignInAccount account);

    void onCancel(Activity activity, Fragment fragment, String snsType);

    void onError(Activity activity, Fragment fragment, String snsType, int errorCode, String errorMessage);
}
