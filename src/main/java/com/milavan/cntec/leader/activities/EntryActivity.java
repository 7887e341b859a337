/*
 * Gates login on consent to the service and privacy agreements, then routes the user by their
 * leader status. Tapping the login button starts account login only when the checkbox is ticked,
 * or after the user accepts a dialog that ticks it. A "login_success" LeaderEvent then queries the
 * user and opens one of three places: the no-leader web page, the WeiXin binding screen, or the
 * home page. This activity finishes in each case. The handler, the pending query and the EventBus
 * registration are all released in onDestroy.
 */
package com.milavan.cntec.leader.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import com.milavan.cntec.leader.LeaderLoginManager;
import com.milavan.cntec.leader.LeaderUser;
import com.milavan.cntec.leader.LeaderUserManager;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.mw.eventbus.LeaderEvent;
import com.milavan.cntec.leader.mw.orange.OrangeConfig;
import com.milavan.cntec.leader.privacy.CustomDialog;
import com.milavan.cntec.leader.ui.SpannableLinkTextView;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.milavan.cntec.leader.windvane.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EntryActivity extends BaseLeaderActivity {
    private SpannableLinkTextView loginPrivacyTextView;
    private CheckBox checkBox;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run there.
     */
    private Handler handler = new Handler();
    private LeaderUserManager leaderUserManager = new LeaderUserManager();

    public static void startEntry(Context mActivity) {
        Intent intent = new Intent(mActivity, EntryActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        EventBus.getDefault().register(this);
        updateUnLogin();
        installListener();

        loginPrivacyTextView = findViewById(R.id.login_privacy_text);
        String[] spannableTexts = new String[]{"《菜鸟服务协议》", "《菜鸟隐私权政策》"};
        String[] urls = new String[]{getResources().getString(R.string.service_protocol_link), getResources().getString(R.string.privacy_protect_link)};


        // Texts and URLs are paired by index: the first text links to the service protocol, and
        // the second to the privacy page.
        loginPrivacyTextView.setSpannableLinkTextArray(spannableTexts, urls);

        checkBox = findViewById(R.id.checkBox);
    }

    private void updateLoading() {
    }

    private void updateUnLogin() {
    }

    private void installListener() {
        final String[] spannableTexts = new String[]{"《菜鸟服务协议》", "《菜鸟隐私权政策》"};
        findViewById(R.id.entry_img_login_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login runs at once only when the box is ticked. Otherwise a dialog that can't be
                // cancelled asks for consent. Its negative handler does nothing, and its positive
                // handler ticks the box before logging in, so either way the box is ticked
                // whenever login starts.
                if (!checkBox.isChecked()){
                    CustomDialog customDialog = new CustomDialog.Builder(EntryActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setMessage("请您认真阅读《菜鸟服务协议》和《菜鸟隐私权政策》的全部条款，接受后可开始使用我们的服务")
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setSpannableLinkTextArray(spannableTexts, null)
                            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkBox.setChecked(true);
                                    invokeLogin();
                                }
                            })
                            .create();
                    customDialog.show();
                    // Returning here keeps login from starting before the user answers the dialog.
                    return;
                }
                invokeLogin();
            }
        });
    }

    private void invokeLogin() {
        LeaderLoginManager.getInstance().loginWithAccount(true);
    }

    @Subscribe
    public void subEvent(LeaderEvent leaderEvent) {
        if ("login_success".equals(leaderEvent.eventName)) {
            // EventBus delivers on the posting thread; posting to handler moves the query and the
            // navigation onto the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateLoading();
                    leaderUserManager.queryUser(true, new LeaderUserManager.LeaderUserListener() {
                        @Override
                        public void onSuccess(boolean isLeader, LeaderUser leaderUser) {
                            // A non-leader goes to the no-leader web page; a leader without a
                            // bound WeiXin goes to BindWeiXinActivity; any other leader goes to
                            // the home page. Each branch finishes this activity.
                            if (!isLeader) {
                                WebActivity.goNoLeader(EntryActivity.this, false);
                                finish();
                            } else {
                                if (!LeaderUserManager.hasBindWeiXin(leaderUser)) {
                                    BindWeiXinActivity.startBindWeixin(EntryActivity.this);
                                    finish();
                                } else {
                                    WebActivity.goUrl(OrangeConfig.getOrangeConfigHomePage(), EntryActivity.this, false);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Shows the returned message when it has non-blank text and a fixed
                            // fallback otherwise, then stays on this screen so login can be
                            // retried.
                            UIUtils.showToast(StringUtils.isNotBlank(errorMsg) ? errorMsg : "查询团长信息出错啦");
                            updateUnLogin();
                        }
                    });
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight query and drops posted runnables so neither can navigate or finish
        // after destruction, then stops receiving events.
        leaderUserManager.cancel();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
