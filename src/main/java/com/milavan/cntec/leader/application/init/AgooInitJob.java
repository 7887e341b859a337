/*
 * An init job that registers the device for push messages through TaobaoRegister and keeps its
 * alias in step with the signed-in user. execute sets the environment, config tag and message
 * receiving service, starts registration, creates the notification channel and subscribes this job
 * to EventBus. After a successful registration, and on each login or user info change event,
 * bindAgooAlias picks an id. It then either sets that id as the alias or removes the alias.
 */
package com.milavan.cntec.leader.application.init;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.module.notification.NotificationUtils;
import com.taobao.accs.AccsException;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgooInitJob implements IInitJob {

    private static final String TAG = "GroupLeader.AgooInitJob";

    @Override
    public void execute(String time) {
        TaobaoRegister.setEnv(DataProviderFactory.getApplicationContext(), AppInfo.INSTANCE.getEnv().getAccsEnv());
        // The "default" tag is the same one AccsInitJob gives its ACCS config.
        TaobaoRegister.setAccsConfigTag(DataProviderFactory.getApplicationContext(),  "default");
        TaobaoRegister.setAgooMsgReceiveService("com.milavan.cntec.leader.module.notification.LeaderAgooService");
        try {
            // A failure reported to the callback is only logged; an AccsException thrown here is
            // logged as well, and execution continues to the channel setup and EventBus
            // registration.
            TaobaoRegister.register(DataProviderFactory.getApplicationContext(), "default",AppInfo.INSTANCE.getAppKey(),
                    null, AppInfo.INSTANCE.getTtid(),
                    new IRegister() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            // 注册成功.
                            LeaderLog.i(TAG, "TaobaoRegister onSuccess" + deviceToken);
                            bindAgooAlias();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            LeaderLog.i(TAG, "TaobaoRegister onFailure" + errorCode);
                        }
                    });
        } catch (AccsException e) {
            LeaderLog.e(TAG, "TaobaoRegister error" + e);
            e.printStackTrace();
        }
        NotificationUtils.registerChannel();
        // Registers this job instance with EventBus, so subEvent receives LeaderEvent posts and
        // the bus keeps the instance reachable.
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void subEvent(LeaderEvent event) {
        // Only these two event names trigger a rebind; all other events are ignored.
        if ("leader_login_success".equals(event.eventName) || "leader_user_info_change".equals(event.eventName)) {
            //登录等变化后 重新绑定
            bindAgooAlias();
        }
    }


    public static void bindAgooAlias() {

        // Picks the leader user's target id first, then the account id from CnmSessionInfo. For
        // example, a leader id of 0 with account id 42 binds "42"; if both are null or 0, the
        // alias is removed.
        Long targetId = null;

        LeaderUserInfo leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUser();
        if (leaderUserInfo != null) {
            targetId = leaderUserInfo.getTargetId();
        }

        //使用本地的Id进行绑定
        if (targetId == null || targetId == 0) {
            targetId = CnmSessionInfo.getCnAccountId();
        }

        // The null check must come first, because targetId == 0 unboxes the Long and would throw
        // on null.
        if (targetId == null || targetId == 0) {
            LeaderLog.i(TAG, "Unbind UserId");
            TaobaoRegister.removeAlias(MainApplication.getInstance(), new ICallback() {
                @Override
                public void onSuccess() {
                    LeaderLog.i(TAG, "TaobaoRegister.removeAlias");
                }

                @Override
                public void onFailure(String code, String message) {
                    LeaderLog.i(TAG, "TaobaoRegister.removeAlias" + code);
                }
            });
        } else {
            LeaderLog.i(TAG, "Bind UserId" + targetId);
            // Copied into a final local because targetId is reassigned, and the anonymous callback
            // can only capture an effectively final variable.
            final Long finalAccountId = targetId;
            TaobaoRegister.setAlias(MainApplication.getInstance(), String.valueOf(targetId), new ICallback() {
                @Override
                public void onSuccess() {

                    LeaderLog.i(TAG, "TaobaoRegister.setAlias: " + String.valueOf(finalAccountId));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LeaderLog.i(TAG, "TaobaoRegister.setAlias onFailure" + errorCode);
                }
            });
        }
    }


}
