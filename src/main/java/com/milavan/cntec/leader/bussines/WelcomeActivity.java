/*
 * Runs the app's launch screen: it records a start time, requires privacy consent through a
 * two-step dialog, and on a cold launch may show a splash image. It then checks login and the
 * Taobao binding, works out the user's role status, and hands over to the main screen. Each path
 * ends in end(), which forwards any splash target or incoming deep link, routes by checkUserState,
 * reports timing and finishes. The fields leaderUserInfo, userRoles and checkUserState are written
 * by several network callbacks and read by end(). normalProcess registers this object with
 * EventBus, and onDestroy unregisters it and clears pending work.
 */
package com.milavan.cntec.leader.bussines;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfoUtils;
import com.milavan.cntec.leader.bussines.privacy.CustomDialog;
import com.milavan.cntec.leader.bussines.privacy.PrivacyProtectDialogLayout;
import com.milavan.cntec.leader.module.cache.IUserRolePreferences;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.account.IAccountBindTbPreferences;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.CNGLonLoginListener;
import com.milavan.cntec.leader.module.login.LeaderRole;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.module.login.LoginStatusTypeEnum;
import com.milavan.cntec.leader.module.login.MainRouterManager;
import com.milavan.cntec.leader.module.sharepreference.SharedPreUtils;
import com.milavan.cntec.leader.module.splash.SplashManager;
import com.milavan.cntec.leader.module.splash.model.RenderData;
import com.milavan.cntec.leader.module.splash.view.SplashContentView;
import com.milavan.cntec.leader.module.usertrack.UTHelper;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.cntec.leader.utils.StatusBarUtil;
import com.milavan.cntec.leader.utils.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WelcomeActivity extends BaseLeaderActivity {

    private static final String TAG = "WelcomeActivity";

    /**
     * Last known leader profile, taken from the login manager's cache or from a later
     * queryLeaderUserInfo response; getGroupLeaderRole derives roles from it when none are cached.
     */
    private LeaderUserInfo leaderUserInfo;

    /**
     * Splash view inside activity_welcome; it only receives content when showSplash finds usable
     * data.
     */
    private SplashContentView splashContentView;

    private IUserRolePreferences userRolePreferences;

    private IAccountBindTbPreferences accountBindTbPreferences;

    /**
     * Role names currently believed for the user: first the cached preference set, replaced with
     * the server's set when a refresh finds a difference.
     */
    private Set<String> userRoles;

    //用户状态显示
    private LoginStatusTypeEnum checkUserState = LoginStatusTypeEnum.INVALID_LOGIN;

    private long welcomeLoadStartTime = 0; // 记录开始启动时间

    // set once end() has routed on: a role refresh started after that outlives this screen
    private boolean launchEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LeaderLog.i("TimeTest__WelcomeWelcomeActivity_onCreate:",String.valueOf(System.currentTimeMillis()));
        // The same timestamp is stored in preferences and kept in the field, so
        // commitUTInfoWithLaunchFinished can subtract it later; for example, a start of 1000 and a
        // finish of 3500 report an intervalTime of 2500 ms.
        welcomeLoadStartTime = System.currentTimeMillis();
        SharePreferenceUtil.saveLong("WELCOME_START_TIME", welcomeLoadStartTime);
        super.onCreate(savedInstanceState);
        userRolePreferences = PreferenceManager.getInstance().getUserPreferences();
        accountBindTbPreferences = PreferenceManager.getInstance().getAccountBindTbPreferences();
        //UT
        UTHelper.commit("welcomeLoad", "start", "currentTime", welcomeLoadStartTime,
                "threadName", AppInfoUtils.getCurrentProcessName(), "isSplash", SplashManager.containSplash(getApplicationContext()),
                "appApRecord", "appApRecord");
        setContentView(R.layout.activity_welcome);
        transparentStatusBar();
        splashContentView = findViewById(R.id.splash_layout);
        LeaderLog.i("TimeTest__WelcomebeforePrivacyAgreed:", String.valueOf(System.currentTimeMillis() - welcomeLoadStartTime));
        // Without stored consent nothing past this point runs until the user accepts in the
        // dialog; after consent the dialog path skips the splash and goes straight to
        // normalProcess.
        if (SharedPreUtils.hasPrivacyAgreed()) {
            validateShowContent();
        } else {
            handlePrivacyProtect();
        }
    }

    private void transparentStatusBar() {
        StatusBarUtil.transparentStatusBar(this);
        // Turning off fitsSystemWindows on the root container lets the layout draw under the now
        // transparent status bar instead of being padded below it.
        View contentFrameLayout = getWindow().getDecorView().findViewById(R.id.root_container);
        contentFrameLayout.setFitsSystemWindows(false);
    }

    private void handlePrivacyProtect() {
        showFirstDialog();
    }

    private void showFirstDialog() {
        PrivacyProtectDialogLayout dialogLayout = new PrivacyProtectDialogLayout(this,
                new String[]{getString(R.string.agree), getString(R.string.disagree)}) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_privacy_protect_first;
            }
        };

        // Neither back nor an outside tap can close the dialog, so the user must press one of its
        // two buttons.
        CustomDialog dialog = new CustomDialog.Builder(this).setRootView(dialogLayout)
                .setDialogWidth(300)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
        .create();
        dialogLayout.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意隐私协议，保存sharedPreference中，用于初始化。
                SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
                MainApplication.initJob();
                // A null splash target is passed here, so only a deep link from the launching
                // intent can be forwarded by end().
                normalProcess(null);
                dialog.dismiss();
            }
        });
        dialogLayout.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showSecondDialog();
            }
        });
        dialog.show();
    }

    private void showSecondDialog() {
        PrivacyProtectDialogLayout dialogLayout = new PrivacyProtectDialogLayout(this,
                new String[]{getString(R.string.see_protocol), getString(R.string.still_disagree)}) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_privacy_protect_second;
            }
        };

        // The second dialog loops back: its confirm button reopens the first dialog, and only its
        // refuse button leaves the app.
        CustomDialog dialog = new CustomDialog.Builder(this).setContentView(dialogLayout)
        .setCanceledOnTouchOutside(false)
        .setCancelable(false)
        .create();

        dialogLayout.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showFirstDialog();
            }
        });
        dialogLayout.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                killApp();
            }
        });

        dialog.show();
    }

    private void killApp() {
        // The child-process lookup sits inside a try block that swallows any exception, so a
        // failure there never stops the final kill of this process below.
        finish();
        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
            for (int i = 0; i < mList.size(); i++) {
                ActivityManager.RunningAppProcessInfo apinfo = mList.get(i);
                // 结束本应用的子进程
                if (apinfo.processName.contains(getPackageName() + ":")) {
                    android.os.Process.killProcess(apinfo.pid);
                }
            }
        } catch (Exception ignored) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * 校验登录状态并继续启动流程
     */
    private void normalProcess(final String splashTargetUrl) {
        long startTime = System.currentTimeMillis();
        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This synchronous check only writes a log entry; the asynchronous isValidLogin below is
        // what decides the next step.
        if (!CNGLLoginManager.getInstance().isValidLogin()) {
            TLog.loge("GL", TAG, "tlog invalidLogin");
        }
        LeaderLog.i("TimeTest__WelcomenormalProcess_isValidLogin：",String.valueOf(System.currentTimeMillis()-startTime));
        CNGLLoginManager.getInstance().isValidLogin(new CNGLonLoginListener() {
            @Override
            public void onLoginSuccess() {
                TLog.loge("GL", TAG, "CNGLonLoginListener onLoginSuccess");
                judgeBindTbInfo(splashTargetUrl);
            }

            @Override
            public void onLoginFailed() {
                TLog.loge("GL", TAG, "CNGLonLoginListener onLoginFailed");
                // Login failure goes straight to end with checkUserState still at its
                // INVALID_LOGIN default and any splash URL dropped.
                end(null);
            }
        });
    }

    /**
     * 判断是否绑定淘宝
     */
    private void judgeBindTbInfo(final String splashTargetUrl) {
        // A null value means the binding has never been cached. A known value lets the launch go
        // on at once while the server answer refreshes the cache in the background; an unknown
        // value makes the launch wait for the server first.
        final Boolean isBindTb = accountBindTbPreferences.getHasBindTb();
        if (isBindTb != null) {
            doGroupLeaderJumpLink(splashTargetUrl);
            CNGLLoginManager.getInstance().queryBindTaobao(new CNGLLoginManager.BindTaobaoListener() {
                @Override
                public void onResult(boolean isBindTbSuccess) {
                    //如果后台绑定状态改变了，需要本地重新缓存
                    if (!isBindTb.equals(isBindTbSuccess)) {
                        accountBindTbPreferences.saveHasBindTb(isBindTbSuccess);
                    }
                }
            });
        } else {
            CNGLLoginManager.getInstance().queryBindTaobao(new CNGLLoginManager.BindTaobaoListener() {
                @Override
                public void onResult(boolean isBindTbSuccess) {
                    // In the uncached case the launch goes on once the query answers, whatever its
                    // result.
                    doGroupLeaderJumpLink(splashTargetUrl);
                }
            });
        }
    }

    /**
     * 获取群长信息
     */
    private void getGroupLeaderInfo(final String splashTargetUrl) {
        long startTime = System.currentTimeMillis();
        leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUserInfo();
        userRoles = userRolePreferences.getUserRoleList();

        // Cached roles let the launch finish right away from local data; without a cache the
        // launch waits for the server profile before calling end.
        if (userRoles != null) {
            if (checkGroupLeaderRole(userRoles)) {
                checkUserState = LoginStatusTypeEnum.GROUP_LEADER;
            } else {
                checkUserState = LoginStatusTypeEnum.NO_GROUP_LEADER;
            }

            LeaderLog.i("TimeTest__WelcomegetGroupLeaderInfo_cache_before_end：",String.valueOf(System.currentTimeMillis() - startTime));

            // end runs before the refresh, so the user reaches the main screen at once. Because
            // launchEnded is now true, onDestroy will not cancel the role request started on the
            // next line.
            end(splashTargetUrl);
            //从后台拉取最新的数据
            userRoles = getGroupLeaderRole();
        } else {
            CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {
                @Override
                public void onSuccess(boolean isLeader, LeaderUserInfo leaderUserInfo) {
                    // The outer field is set before getGroupLeaderRole runs, because that method
                    // builds the role set from leaderUserInfo when the preference cache is empty.
                    WelcomeActivity.this.leaderUserInfo = leaderUserInfo;
                    userRoles = getGroupLeaderRole();

                    if (checkGroupLeaderRole(userRoles)) {
                        checkUserState = LoginStatusTypeEnum.GROUP_LEADER;
                    } else {
                        checkUserState = LoginStatusTypeEnum.NO_GROUP_LEADER;
                    }

                    LeaderLog.i("TimeTest__WelcomegetGroupLeaderInfo_nocache_before_end：",String.valueOf(System.currentTimeMillis() - startTime));

                    end(splashTargetUrl);
                }

                @Override
                public void onError(String msg) {
                    // A profile error still finishes the launch, but the user is routed as
                    // INVALID_LOGIN.
                    checkUserState = LoginStatusTypeEnum.INVALID_LOGIN;
                    end(splashTargetUrl);
                }
            });
        }

    }

    /**
     * 联网获取用户群长信息
     */
    public Set<String> getGroupLeaderRole() {
        // The field is reloaded from preferences on every call, so the comparison below is made
        // against the cached set.
        userRoles = userRolePreferences.getUserRoleList();
        // 记录userRole为null情况
        LeaderLog.i("TimeTest__WelcomeuserRoles_cache_is_null：", userRoles == null ? "yes" : "no");

        // The role set is built locally and saved only when the cache is empty and a profile is in
        // hand. Every other case, including cached roles, queries the server and returns the
        // current value without waiting for the answer.
        if (userRoles == null && leaderUserInfo != null) {
            userRoles = getUserRoleListFromGroupUser(leaderUserInfo);
            userRolePreferences.saveUserRoleList(userRoles);
        } else {
            CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {
                @Override
                public void onSuccess(boolean isLeader, LeaderUserInfo leaderUserInfo) {
                    boolean compareFlag = compareUserRoleFormRemote(leaderUserInfo);
                    // Only a changed role set causes work. The new set is saved and the app is
                    // re-routed, so a user who was cached as a plain member but now holds
                    // groupLeader lands on the leader home page.
                    if (!compareFlag) {
                        WelcomeActivity.this.leaderUserInfo = leaderUserInfo;
                        userRoles = getUserRoleListFromGroupUser(WelcomeActivity.this.leaderUserInfo);
                        userRolePreferences.saveUserRoleList(userRoles);
                        reRouterMainActivityWithUserRole(userRoles);
                        TLog.loge("GL", TAG, "WebActivity getGroupLeaderRoleSuccess");
                    }
                }

                @Override
                public void onError(String msg) {
                    TLog.loge("GL", TAG, "WebActivity getGroupLeaderRoleFailed");
                }
            });
        }
        // On the query path this returns the cached set, or null if there was none; the server's
        // set only lands in the field later, inside the callback.
        return userRoles;
    }

    /**
     * 重新加载主页
     */
    private void reRouterMainActivityWithUserRole(Set<String> userRoles) {
        // Recomputes checkUserState from the fresh roles, then clears the activity stack through
        // popAll before routing, so the main screen opened for the old roles is replaced rather
        // than stacked under the new one.
        if (checkGroupLeaderRole(userRoles)) {
            checkUserState = LoginStatusTypeEnum.GROUP_LEADER;
        } else {
            checkUserState = LoginStatusTypeEnum.NO_GROUP_LEADER;
        }

        ActivityInfoProvider.getInstance().popAll();
        MainRouterManager.routerWithUserStatus(checkUserState);

    }

    private Set<String> getUserRoleListFromGroupUser(LeaderUserInfo leaderUserInfo) {
        // Always returns a set, possibly empty, even for a null profile or role list; duplicate
        // role names collapse into one entry.
        Set<String> userRoles = new HashSet<>();
        if (leaderUserInfo == null || leaderUserInfo.roleTargetDTOList == null) {
            return userRoles;
        }
        for(LeaderRole leaderRole : leaderUserInfo.roleTargetDTOList){
            userRoles.add(leaderRole.getRole());
        }
        return userRoles;
    }

    /**
     * 比较角色是否变化
     */
    private boolean compareUserRoleFormRemote(LeaderUserInfo leaderUserInfo) {
        boolean isEqual = false;

        Set<String> remoteUserRoles = getUserRoleListFromGroupUser(leaderUserInfo);
        // The remote set is never null here, so a null cached set is the only case that skips the
        // check and reports a change.
        if(remoteUserRoles != null && userRoles != null) {
            // Equal size and mutual containAll mean the sets are equal; for example, cached
            // {groupLeader} against remote {groupLeader, mmcShopkeeper} fails on size (1 vs 2) and
            // counts as a change.
            if (remoteUserRoles.size() != userRoles.size()) {
                return isEqual;
            }

            if (remoteUserRoles.containsAll(userRoles)
                    && userRoles.containsAll(remoteUserRoles)) {
                return true;
            }
        }
        return isEqual;
    }

    /**
     * 判断用户是否是终端群长
     */
    private boolean checkGroupLeaderRole(Set<String> userRoles) {
        if (null == userRoles) {
            return false;
        }

        // Holding any one of these four role names is enough to count as a group leader; a null
        // set has already returned false above.
        return userRoles.contains("groupLeader")
                || userRoles.contains("mmcShopkeeper")
                || userRoles.contains("laundryLeader")
                || userRoles.contains("mmcGroupLeader");
    }

    /**
     * 判断用户状态，并进行跳转
     */
    private void doGroupLeaderJumpLink(String splashTargetUrl) {
        getGroupLeaderInfo(splashTargetUrl);
    }

    /**
     * 登录流程
     */
    private void queryGroupLeaderInfo(final String splashTargetUrl) {

        leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUserInfo();
        if (leaderUserInfo != null) {
            if (leaderUserInfo.checkGroupLeaderRole()) {
                checkUserState = LoginStatusTypeEnum.GROUP_LEADER;
            } else {
                checkUserState = LoginStatusTypeEnum.NO_GROUP_LEADER;
            }
            end(splashTargetUrl);
        } else {
            end(splashTargetUrl);

            CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {
                @Override
                public void onSuccess(final boolean isLeader, final LeaderUserInfo user) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            TLog.loge("GL", TAG, "queryLeaderUserInfo onSuccess");
                            if (isLeader) {
                                checkUserState = LoginStatusTypeEnum.GROUP_LEADER;
                                leaderUserInfo = user;
                            } else {
                                checkUserState = LoginStatusTypeEnum.NO_GROUP_LEADER;
                            }
                            end(splashTargetUrl);
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    TLog.loge("GL", TAG, "queryLeaderUserInfo onError" + message);
                    checkUserState = LoginStatusTypeEnum.INVALID_LOGIN;
                    end(splashTargetUrl);
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkUserState = LoginStatusTypeEnum.INVALID_LOGIN;
                    CNGLLoginManager.getInstance().logout();
                    end(splashTargetUrl);
                }
            }, 10000L);
        }

    }

    /**
     * onDestroy clears every message posted to this handler; the delayed deep-link jump uses its
     * own Handler and so survives this activity finishing.
     */
    private final Handler handler = new Handler();

    private void validateShowContent() {
        // The splash is offered only on a cold launch; any other start goes straight to the login
        // check.
        if (MainApplication.isColdLaunch) {
            showSplash();
        } else {
            normalProcess(null);
        }
    }

    private void showSplash() {
        //校验是否可以展示开屏
        Pair<String, RenderData> dataPair = null;
        try {
            dataPair = SplashManager.getSplashData(getApplicationContext());
        } catch (Exception ex) {
            LeaderLog.e(TAG, ex.getMessage());
        }
        final Pair<String, RenderData> finalData = dataPair;

        // Any missing piece — no data pair, no render data, a bad file URI or Fresco not yet
        // initialized — falls back to the normal flow without a splash, so the launch never stalls
        // here.
        if (finalData == null || finalData.second == null) {
            normalProcess(null);
            return;
        }
        Uri localUri = null;
        try {
            localUri = Uri.fromFile(new File(finalData.first));
        } catch (Exception ex) {
            LeaderLog.e(TAG, ex.getMessage());
        }
        // 检查Fresco已经OK
        if (localUri == null || !Fresco.hasBeenInitialized()) {
            normalProcess(null);
            return;
        }

        // 开屏界面初始化
        showSplashImg(localUri, finalData);
    }


    private void showSplashImg(Uri localUri, final Pair<String, RenderData> data) {
        splashContentView.setOnSplashCallBackListener(new SplashContentView.onSplashCallBackListener() {
            @Override
            public void onSplashFinish(int type, String url) {
                // A finish of type 1 continues with no target; any other type passes the view's
                // url on, so end() forwards it instead of the intent's deep link.
                if (type == 1) {
                    normalProcess(null);
                } else {
                    normalProcess(url);
                }
            }

            @Override
            public void onSplashSkip() {
                normalProcess(null);
            }
        });

        splashContentView.showSplashImg(localUri, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // A role request still pending when the screen closes before end() is cancelled. Once
        // end() has run, the request is left alone so the background refresh from
        // getGroupLeaderInfo can still re-route.
        if (!launchEnded) {
            CNGLLoginManager.getInstance().cancelLeaderUserInfoRequest();
        }
    }

    private void end(String splashTargetUrl) {
        // The flag is set before routing and finish(), so onDestroy, which runs after finish, sees
        // it and leaves the pending role refresh running.
        launchEnded = true;
        // The URL jump is only scheduled here and fires one second later, after the main-screen
        // route below has already been started.
        dealWithSplashUrlOrOuterUrl(splashTargetUrl);
        MainRouterManager.routerWithUserStatus(checkUserState);
        commitUTInfoWithLaunchFinished();
        finish();
    }

    private void commitUTInfoWithLaunchFinished() {
        long welcomeLoadFinishTime = System.currentTimeMillis();
        //UT
        UTHelper.commit("welcomeLoad", "finish", "currentTime", welcomeLoadFinishTime,
                "threadName", AppInfoUtils.getCurrentProcessName(), "intervalTime", welcomeLoadFinishTime-welcomeLoadStartTime,
                "appApRecord", "appApRecord", "isSplash", SplashManager.containSplash(getApplicationContext()),
                "loginUserStatus",checkUserState.getValue());

        LeaderLog.i("TimeTest__WelcomeWELCOME_LOAD_finish：", String.valueOf(welcomeLoadFinishTime - welcomeLoadStartTime));
    }

    private void dealWithSplashUrlOrOuterUrl(String splashTargetUrl) {
        // A splash target takes priority; the launching intent's deep link is used only when no
        // splash target came through.
        if (StringUtils.isNotEmpty(splashTargetUrl)) {
            delayJumpToUrl(splashTargetUrl);
        } else {
            routerWithOuterUrl();
        }
    }

    /**
     * 通过外链打开，并进行路由重定向
     */
    private void routerWithOuterUrl() {
        Uri uri = getIntent().getData();
        String uriString = null;
        if (uri != null && StringUtils.isNotEmpty(uri.getPath())) {
            uriString = uri.toString();
        }
        delayJumpToUrl(uriString);
    }

    /**
     * 延迟跳转到对应路由页面
     */
    private void delayJumpToUrl(final String uriString) {
        if (StringUtils.isEmpty(uriString)) {
            return;
        }
        // A new local Handler is used rather than the field, so the removeCallbacksAndMessages
        // call in onDestroy does not cancel this jump after finish().
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String newUrl = uriString.replace("leader:/", "");
                Uri uri = Uri.parse(newUrl);
                ARouter.getInstance().build(uri).navigation(ActivityInfoProvider.getInstance().topActivityOrNull());
            }
        }, 1000);
    }

    @Subscribe
    public void subEvent(LeaderEvent event) {
        if (!"leader_login_success".equals(event.eventName)) {
            return;
        }
    }
}
