/*
 * Turns login broadcasts into calls on a LoginCallBack. doLogin does not start a login itself. It
 * stores the callback and registers a receiver on the activity. The receiver then maps success and
 * failure broadcasts to the callback. The owner must call unRegisterLoginReceiver when done,
 * because the registration made in doLogin stays in place until then.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class LoginUrlInterceptHandler {
    public interface LoginCallBack {
        void onSuccess();

        void onFailture();
    }
    private LoginCallBack mLoginCallBack;
    private Activity mActivity;
    /**
     * Created once in the constructor and reused, so the unregister call removes the same receiver
     * object that doLogin registered.
     */
    private LoginBroadcastReceiver myLoginBroadcastReceiver;
    public  LoginUrlInterceptHandler(Activity activity) {
        this.mActivity = activity;
        myLoginBroadcastReceiver = new LoginBroadcastReceiver();
    }
    public void doLogin(final LoginCallBack loginCallBack){
        // The callback is stored before registering, so a broadcast delivered after registration
        // finds it set.
        this.mLoginCallBack = loginCallBack;
        LoginBroadcastHelper.registerLoginReceiver(mActivity, myLoginBroadcastReceiver);
    }

    public void unRegisterLoginReceiver(){
        LoginBroadcastHelper.unregisterLoginReceiver(mActivity, myLoginBroadcastReceiver);
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The intent's action string is mapped to the LoginAction constant of the same name.
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == null) {
                return;
            }
            switch (action) {
                case NOTIFY_LOGIN_SUCCESS:
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onSuccess();
                    }
                    break;
                case NOTIFY_LOGIN_FAILED:
                    if (mLoginCallBack != null) {
                        mLoginCallBack.onFailture();
                    }
                    break;
                // Other login actions, such as cancel or logout, are ignored.
                default:
                    break;
            }
        }
    }

}
