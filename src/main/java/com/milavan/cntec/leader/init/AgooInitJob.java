/*
 * Registers the device for Agoo push in the current stage and ties the push alias to the logged-in
 * user. execute maps the stage to the same integers AccsInitJob uses and points Agoo at the ACCS
 * config tagged "default" and at the message service class, then registers. On success it calls
 * bindAgooAlias, which sets the alias to the current user id or removes it when no user id is
 * present. bindAgooAlias is public static, so it can be called apart from registration. The
 * notification channel is registered at the end of execute in every case.
 */
package com.milavan.cntec.leader.init;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.config.AppConfigration;
import com.milavan.cntec.leader.notification.NotificationUtils;
import com.milavan.cntec.leader.utils.AppUtils;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.taobao.accs.AccsException;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;

public class AgooInitJob implements IInitJob {
    private static final String TAG = "GroupLeader.AgooInitJob";

    @Override
    public void execute(String s) {
        // PRE gives 1, TEST gives 2, and every other stage keeps 0, matching AccsInitJob so both
        // clients target the same environment.
        int env = 0;
        switch (AppConfigration.currentState()) {
            case PRE:
                env = 1;
                break;
            case TEST:
                env = 2;
                break;

            default:
                break;
        }
        TaobaoRegister.setEnv(DataProviderFactory.getApplicationContext(), env);
        // The tag must equal the one AccsInitJob builds its client config with, or Agoo would look
        // up a different ACCS configuration.
        TaobaoRegister.setAccsConfigTag(DataProviderFactory.getApplicationContext(), "default");
        TaobaoRegister.setAgooMsgReceiveService("com.milavan.cntec.leader.notification.LeaderAgooService");
        try {
            // Registration reports back through the IRegister callbacks; only a thrown
            // AccsException lands in the catch below.
            TaobaoRegister.register(DataProviderFactory.getApplicationContext(), "default", AppUtils.getAppkey(AppConfigration.currentState()), null, "", new IRegister() {
                @Override
                public void onSuccess(String deviceToken) {
                    LeaderLog.i(TAG,"TaobaoRegister onSuccess" + deviceToken);
                    // The alias is bound only after registration succeeds, so a failed
                    // registration leaves any earlier alias untouched.
                    bindAgooAlias();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LeaderLog.i(TAG,"TaobaoRegister onFailure" + errorCode);
                }
            });
        } catch (AccsException e) {
            LeaderLog.e(TAG,"TaobaoRegister error" + e);
            e.printStackTrace();
        }
        // Sits after the try/catch, so it runs whether or not register throws.
        NotificationUtils.registerChannel();
    }

    public static void bindAgooAlias(){
        // A null user id means no one is logged in, so the old alias is removed; otherwise the
        // alias becomes the current user id.
        if(Login.getUserId() == null){
            LeaderLog.i(TAG,"Unbind UserId" );
            TaobaoRegister.removeAlias(MainApplication.getInstance(), new ICallback() {
                @Override
                public void onSuccess() {
                    LeaderLog.i(TAG,"TaobaoRegister.removeAlias" );
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LeaderLog.i(TAG,"TaobaoRegister.removeAlias" + errorCode);
                }
            });
        }else{
            LeaderLog.i(TAG,"Bind UserId" +Login.getUserId());
            TaobaoRegister.setAlias(MainApplication.getInstance(), Login.getUserId(), new ICallback() {
                @Override
                public void onSuccess() {
                    // Reads the user id again when the callback fires, so the logged id is the one
                    // current at that moment.
                    LeaderLog.i(TAG,"TaobaoRegister.setAlias: " + Login.getUserId());
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LeaderLog.i(TAG,"TaobaoRegister.setAlias onFailure" + errorCode);
                }
            });
        }

    }



}
