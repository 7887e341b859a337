/* Stand-in for the SNS sign-in SDK (not served): the base of a platform's sign-in helper. */
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public abstract class SNSSignInAbstractHelper {

    protected SNSSignInListener snsSignInListener;

    public void setSNSSignInListener(SNSSignInListener listener) {
        this.snsSignInListener = listener;
    }

    public abstract void setBindMode(boolean isBindMode);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void auth(Activity activity, SNSSignInListener listener);

    public abstract void signIn(Activity activity);

    public abstract void signIn(Fragment fragment);

    public abstract void signOut(Activity activity);

    public abstract void signOut(Fragment fragment);
}
