/*
 * Reports login results to a caller: doLogin stores a callback and registers a broadcast receiver
 * against the activity, and the receiver turns each login action it receives into onSuccess or
 * onFailture. unRegisterLoginReceiver detaches that same receiver instance, so it pairs with
 * doLogin.
 */
package com.milavan.cntec.leader.windvane;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

/**
 * Handler for LoginUrl Intecept
 * 
 */
public class LoginUrlInterceptHandler {

  private Activity mActivity;
  /**
   * One receiver instance is created per handler so that registration and unregistration refer to
   * the same object.
   */
  private LoginBroadcastReceiver myLoginBroadcastReceiver;
  private LoginCallBack mLoginCallBack;

  public LoginUrlInterceptHandler(Activity activity) {
    this.mActivity = activity;
    this.myLoginBroadcastReceiver = new LoginBroadcastReceiver();
  }
  
  /**
   * Only one callback is kept; a later call replaces the earlier one.
   */
  public void doLogin(LoginCallBack callback) {
	  mLoginCallBack = callback;
	  // register for login result
	  LoginBroadcastHelper.registerLoginReceiver(mActivity, this.myLoginBroadcastReceiver);
	}

public void unRegisterLoginReceiver() {
	LoginBroadcastHelper.unregisterLoginReceiver(mActivity, this.myLoginBroadcastReceiver);
}

  /**
   * receiver for login
   */
  private class LoginBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      // login
      String broadCastAction = intent.getAction();
      // Maps the action string to the LoginAction constant with the same name.
      LoginAction loginAction = LoginAction.valueOf(broadCastAction);
      if (loginAction != null) {
        switch (loginAction) {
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
          // Any other login action is ignored and no callback runs.
          default:
            break;
        }
      }
    }
  }
  
  public interface LoginCallBack {
	  public void onSuccess();
	  public void onFailture();
  }
  
}
