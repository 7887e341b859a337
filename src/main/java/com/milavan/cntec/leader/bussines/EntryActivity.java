/*
 * Login entry page, routed at "/go/enter". Both the main button and the action sheet's button
 * require the privacy checkbox to be checked. When it is unchecked, a non-cancelable agreement
 * dialog appears, and agreeing checks both boxes before proceeding. The main button starts a
 * Taobao H5 auth login, while the sheet button calls CnmcLogin.login. A "leader_login_success"
 * EventBus event triggers a Taobao binding query, then a leader info query. The page then
 * navigates to a web page chosen by leader status and finishes itself.
 */
package com.milavan.cntec.leader.bussines;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.bussines.privacy.CustomDialog;
import com.milavan.cntec.leader.bussines.privacy.PrivacyProtectDialogLayout;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.account.IAccountBindTbPreferences;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.module.ui.SpannableLinkTextView;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.taobao.login4android.session.SessionManager;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/go/enter")
public class EntryActivity extends BaseActivity {

    private static final String TAG = "EntryActivity";
    private Handler handler = new Handler();
    private IAccountBindTbPreferences accountBindTbPreferences;
    private static final String BIND_YIZHAN_TAOBAO_SITE = "taobao"+"#"+"yizhanCustom";

    private static final Map<String, String> BIND_YIZHAN_TAOBAO_PARAM = new HashMap<>();

    /**
     * Maps an index to a Taobao H5 login host URL; taobaoH5AuthLogin uses key 1 when the
     * environment index is 0 and key 2 otherwise.
     */
    private static final Map<Integer, String> TAOBAO_H5_HOST;

    static {
        BIND_YIZHAN_TAOBAO_PARAM.put("scene", "yizhanCustom");

        TAOBAO_H5_HOST = new HashMap<>();
        TAOBAO_H5_HOST.put(1,
          "https://havanalogin.taobao.com/taobao_oauth_common.htm?appName=taobao-oauth-common&appEntrance=mmc&needTopToken=true&topTokenAppName=");
        TAOBAO_H5_HOST.put(2,
          "https://passportpre.taobao.com/taobao_oauth_common.htm?appName=taobao-oauth-common&appEntrance=mmc&needTopToken=true&topTokenAppName=");
    }

    public static void startEntry(Context context) {
        Intent intent = new Intent(context, EntryActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This is set before super.onCreate so the flag is already in place while the base class
        // runs its own onCreate.
        isLoginObserver = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);

        EventBus.getDefault().register(this);

        accountBindTbPreferences = PreferenceManager.getInstance().getAccountBindTbPreferences();

        // installListener runs before checkBox is assigned below. This works because its click
        // handlers read checkBox only when clicked.
        installListener();

        loginPrivacyTextView = findViewById(R.id.login_privacy_text);

        String[] titleArray = new String[] {
          "《菜鸟服务协议》",
          "《菜鸟隐私权政策》"
        };
        String[] urlArray = new String[] {
          getResources().getString(R.string.service_protocol_link),
          getResources().getString(R.string.privacy_protect_link)
        };
        // Titles pair with URLs by index: first the service agreement, then the privacy policy.
        loginPrivacyTextView.setSpannableLinkTextArray(titleArray, urlArray);

        // This must run before the innerCheckBox listener below, because setupActionSheetDialog is
        // what assigns innerCheckBox.
        setupActionSheetDialog();

        checkBox = findViewById(R.id.checkBox);
        // Both boxes route through updateCheckState, so the page and the action sheet always show
        // the same agreement state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                updateCheckState(isChecked);
            }
        });
        innerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                updateCheckState(isChecked);
            }
        });
    }

    /**
     * Created once in setupActionSheetDialog, reused by each show_dialog call and dismissed in
     * onDestroy.
     */
    private Dialog actionSheetDialog;
    private CheckBox checkBox;
    private CheckBox innerCheckBox;
    private ImageView innerCloseButton;
    private SpannableLinkTextView loginPrivacyTextView;

    /**
     * Setting a box to the value it already has fires no listener, and that ends the mutual
     * updates. Example: checking the outer box calls updateCheckState(true). The outer box is
     * already true, so nothing fires there. Setting the inner box fires its listener, which calls
     * updateCheckState(true) again. Both boxes now already match, so no further listener runs.
     */
    private void updateCheckState(boolean checked) {
        checkBox.setChecked(checked);
        innerCheckBox.setChecked(checked);
    }

    private void setupActionSheetDialog() {
        // The sheet is pinned to the bottom of the window, at full width, with no vertical offset.
        actionSheetDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.cngl_login_action_sheet, null);
        Button fabuBtn = (Button) inflate.findViewById(R.id.btn_fabu);
        innerCheckBox = (CheckBox) inflate.findViewById(R.id.innerCheckBox);
        innerCloseButton = (ImageView) inflate.findViewById(R.id.inner_close_btn);
        actionSheetDialog.setContentView(inflate);
        Window dialogWindow = actionSheetDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // 服务协议与隐私权益
        String[] titleArray = new String[] {
                "《菜鸟服务协议》",
                "《菜鸟隐私权政策》"
        };

        fabuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement is read from the outer checkBox, which updateCheckState keeps
                // equal to the inner one shown on the sheet.
                if (!checkBox.isChecked()) {
                    String[] buttonNameArray = new String[] {
                      getString(R.string.agree),
                      getString(R.string.disagree)
                    };
                    final PrivacyProtectDialogLayout privacyProtectDialog = new PrivacyProtectDialogLayout(EntryActivity.this,
                            buttonNameArray) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.dialog_privacy_protect_inner_check;
                        }
                    };
                    // Neither the back key nor a touch outside closes this dialog, so the user
                    // must pick agree or disagree.
                    final CustomDialog dialog = new CustomDialog.Builder(EntryActivity.this)
                      .setRootView(privacyProtectDialog)
                      .setDialogWidth(300)
                      .setCanceledOnTouchOutside(false)
                      .setCancelable(false)
                      .create();
                    privacyProtectDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Agreeing checks both boxes first, so the next tap skips this dialog.
                            updateCheckState(true);
                            dialog.dismiss();
                            CnmcLogin.login();
                        }
                    });
                    privacyProtectDialog.setRefuseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Refusing only closes the dialog; the boxes stay unchecked and no
                            // login starts.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    CnmcLogin.login();
                }
            }
        });
        innerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetDialog.dismiss();
            }
        });
    }

    private void installListener() {
        View loginGoBtn = findViewById(R.id.entry_img_login_go);
        loginGoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same agreement gate as on the action sheet button, but agreeing here
                // leads to invokeLogin, the Taobao H5 auth path.
                if (!checkBox.isChecked()) {
                    String[] buttonNameArray = new String[] {
                      getString(R.string.agree),
                      getString(R.string.disagree)
                    };
                    final PrivacyProtectDialogLayout privacyProtectDialog = new PrivacyProtectDialogLayout(EntryActivity.this,
                      buttonNameArray) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.dialog_privacy_protect_inner_check;
                        }
                    };
                    final CustomDialog dialog = new CustomDialog.Builder(EntryActivity.this)
                      .setRootView(privacyProtectDialog)
                      .setDialogWidth(300)
                      .setCanceledOnTouchOutside(false)
                      .setCancelable(false)
                      .create();
                    privacyProtectDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateCheckState(true);
                            dialog.dismiss();
                            invokeLogin();
                        }
                    });
                    privacyProtectDialog.setRefuseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    invokeLogin();
                }
            }
        });

        View moreLoginType = findViewById(R.id.entry_more_login_type);
        moreLoginType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_dialog();
            }
        });
    }

    /**
     * 免密登录
     */
    private void invokeLogin() {
        taobaoH5AuthLogin();
    }

    @Subscribe
    public void subEvent(LeaderEvent leaderEvent) {
        // The constant sits on the left, so a null event name returns here instead of throwing.
        if (!"leader_login_success".equals(leaderEvent.eventName)) {
            return;
        }
        // The leader query starts inside the binding callback, so it always waits for the binding
        // result, which is saved whatever its value.
        CNGLLoginManager.getInstance().queryBindTaobao(new CNGLLoginManager.BindTaobaoListener() {
            @Override
            public void onResult(boolean hasBindTb) {
                // 校验是否是团长
                queryLeaderUserInfo();
                // 保存绑定稿子状态
                accountBindTbPreferences.saveHasBindTb(hasBindTb);

            }
        });

    }

    private void queryLeaderUserInfo() {
        // On success the page routes to "/go/web" with back hidden, showing either the not-leader
        // URL or the home page URL from OrangeConfig. It then finishes itself so back does not
        // return to login.
        CNGLLoginManager.getInstance().queryLeaderUserInfo(false, true, new CNGLLoginManager.LeaderUserListener() {
            @Override
            public void onSuccess(boolean leader, LeaderUserInfo userInfo) {
                // 不是团长
                if (!leader) {
                    ARouter.getInstance().build("/go/web").withString("url",
                            OrangeConfig.getOrangeConfigNotLeader()).withBoolean("showBack", false).navigation();
                    finish();
                    return;
                }
                ARouter.getInstance().build("/go/web").withString("url",
                        OrangeConfig.getOrangeConfigHomePage()).withBoolean("showBack", false).navigation();
                finish();
            }

            @Override
            public void onError(String code) {
                String message = "查询团长信息出错啦";
                if (StringUtils.isNotBlank(code)) {
                    message = code;
                }
                UIUtils.showToast(message);
            }
        });
    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to the
        // destroyed activity.
        if (actionSheetDialog != null) {
            actionSheetDialog.dismiss();
        }
        super.onDestroy();
        // After super.onDestroy, the pending leader info request is cancelled, queued Handler
        // callbacks are removed, and the page leaves EventBus so later login events do not reach
        // it.
        CNGLLoginManager.getInstance().cancelLeaderUserInfoRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void taobaoH5AuthLogin() {
        // The host is written to the static ConfigManager.LOGIN_HOST before each login, so every
        // later reader of that field sees this choice.
        ConfigManager.LOGIN_HOST = AppInfo.INSTANCE.getEnv().getIndex() == 0 ?  TAOBAO_H5_HOST.get(1) : TAOBAO_H5_HOST.get(2);

        Map<String, String> params = new HashMap<>();
        params.put("h5Only", "1");
        CnmSsoLogin.taobaoAuthLogin(this, params);
    }

    @Override
    protected void finishWhenLoginSuccess() {
        if (AliUserLogin.getLoginFilter(SessionManager.getInstance(getApplicationContext()).getLoginSite()) != null) {
            AliUserLogin.getLoginFilter(SessionManager.getInstance(getApplicationContext()).getLoginSite()).onLoginSuccess(this, new LoginFilterCallback() {
                @Override
                public void onSuccess() {
                    TLog.logi("GL", TAG, "onLoginSuccess - onSuccess");
                }

                @Override
                public void onFail(int code, Map<String, String> ext) {
                    TLog.logi("GL", TAG, "onLoginSuccess - onFail" + "code:" + code + " ext:" + ext);
                }
            });
        }
    }

    private void show_dialog() {
        actionSheetDialog.show();
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.activity_entry;
    }
}
