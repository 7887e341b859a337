/*
 * Splash screen that asks for privacy consent if needed and then routes the user to the next
 * screen. Without stored consent, two dialogs alternate: agreeing saves consent and continues,
 * while refusing in the second dialog ends the app. The normal path starts a user query and a
 * 3-second timer at the same time; each records its result in the shared fields timeout and
 * checkUserState and then calls end(), which does nothing until both are done and then opens the
 * next screen and finishes. onDestroy drops pending handler work and cancels the query.
 */
package com.milavan.cntec.leader.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.milavan.cntec.leader.LeaderUser;
import com.milavan.cntec.leader.LeaderUserManager;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.mw.orange.OrangeConfig;
import com.milavan.cntec.leader.privacy.CustomDialog;
import com.milavan.cntec.leader.privacy.PrivacyProtectDialogLayout;
import com.milavan.cntec.leader.utils.sharepreference.SharedPreUtils;
import com.milavan.cntec.leader.windvane.WebActivity;

import java.util.List;

public class WelcomeActivity extends BaseLeaderActivity {

    /**
     * Set only when the query reports a leader; end() reads it for the WeChat binding check.
     */
    private LeaderUser leaderUser;

    private final Handler handler = new Handler();

    /**
     * Runs the user query; it is cancelled in onDestroy.
     */
    private final LeaderUserManager leaderUserManager = new LeaderUserManager();

    // 欢迎页开始计时
    private boolean timeout = false;

    // 查询用户状态标识 0-未结束;1-leader;2-no leader;-1-service error
    private int checkUserState = 0;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (SharedPreUtils.hasPrivacyAgreed()) {
            normalProcess();
        } else {
            handlePrivacyProtect();
        }
    }

    private void handlePrivacyProtect() {
        showFirstDialog();
    }

    private void showFirstDialog() {
        PrivacyProtectDialogLayout privacyProtectDialogLayout = new PrivacyProtectDialogLayout(this, new String[]{getString(R.string.agree), getString(R.string.disagree)}) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_privacy_protect_first;
            }
        };
        // Neither the back key nor a tap outside closes it, so the user must press one of the two
        // buttons.
        CustomDialog dialog = new CustomDialog.Builder(this).setRootView(privacyProtectDialogLayout)
                .setDialogWidth(300)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create();
        privacyProtectDialogLayout.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before routing starts.
                SharedPreUtils.getInstance().saveStorage("privacy_protect", true);
                normalProcess();
                dialog.dismiss();
            }
        });
        privacyProtectDialogLayout.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The second dialog's confirm button reopens this one, so the user can move
                // between the two until they agree or refuse a second time.
                showSecondDialog();
            }
        });
        dialog.show();
    }

    private void showSecondDialog() {
        PrivacyProtectDialogLayout privacyProtectDialogLayout = new PrivacyProtectDialogLayout(this, new String[]{getString(R.string.see_protocol), getString(R.string.still_disagree)}) {
            @Override
            protected int getLayoutId() {
                return R.layout.dialog_privacy_protect_second;
            }
        };
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setContentView(privacyProtectDialogLayout)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create();
        privacyProtectDialogLayout.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showFirstDialog();
            }
        });
        privacyProtectDialogLayout.setRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                killApp();
            }
        });
        dialog.show();
    }
        

    /**
     * Finishes this screen, kills every other process of the app whose name contains the package
     * name followed by ":" (e.g. "<package>:remote"), then kills its own process; errors while
     * listing processes are ignored so the final kill still runs.
     */
    private void killApp() {
        finish();
        try {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            for (int i = 0; i < list.size(); i++) {
                ActivityManager.RunningAppProcessInfo info = list.get(i);
                if (info.processName.contains(this.getPackageName() + ":")) {
                    android.os.Process.killProcess(info.pid);
                }
            }
        } catch (Exception e) {
        }
        // 杀掉进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void normalProcess() {
        // The success result is posted to the handler so the state change and end() run on the
        // main thread.
        leaderUserManager.queryUser(false, new LeaderUserManager.LeaderUserListener() {
            @Override
            public void onSuccess(final boolean isLeader, final LeaderUser user) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLeader) {
                            checkUserState = 1;
                            leaderUser = user;
                        } else {
                            checkUserState = 2;
                        }
                        end();
                    }
                });
            }

            @Override
            public void onError(String message) {
                // State -1 makes end() open the entry screen.
                checkUserState = -1;
                end();
            }
        });

        // Keeps the splash visible for at least 3000 ms; after that, end() can go ahead once the
        // query has also reported.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeout = true;
                end();
            }
        }, 3000L);
    }

    private void end() {
        // Waits for both results: a query done at 1 s sets the state but returns here until the
        // timer fires at 3 s, and a query still pending at 3 s returns here and routes when it
        // finishes.
        if (!timeout || checkUserState == 0) {
            return;
        }

        if (checkUserState == -1) {
            EntryActivity.startEntry(this);
            finish();
        }
        else if (checkUserState == 2) {
            WebActivity.goNoLeader(this, false);
            finish();
        }
        // 绑定微信
        else if (!LeaderUserManager.hasBindWeiXin(leaderUser)) {
            BindWeiXinActivity.startBindWeixin(this);
            finish();
        } else {
            // A leader with WeChat bound goes to the home page URL taken from OrangeConfig.
            WebActivity.goUrl(OrangeConfig.getOrangeConfigHomePage(), this, false);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timer and any posted query result, so end() cannot open a screen
        // after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        leaderUserManager.cancel();

    }

}
