/*
 * Binds a WeiXin account to the logged-in leader. The screen shows the user's avatar and nick, and
 * a button tap starts the WeiXin login. The auth result arrives as a LeaderEvent on EventBus, and
 * a chain of callbacks then runs in order: its code is exchanged for WeiXin user info, the header
 * image is downloaded, an upload config is fetched, the bytes are uploaded, and the resulting URL
 * is sent with the user info to updateWeiXinUserInfo. A failing step hides the loading view and
 * shows a toast, and the final success opens the home page and closes this screen. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.milavan.cntec.leader.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cntec.leader.CommonTitleManager;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.mw.eventbus.LeaderEvent;
import com.milavan.cntec.leader.mw.orange.OrangeConfig;
import com.milavan.cntec.leader.thirdparty.oss.OSSConfig;
import com.milavan.cntec.leader.thirdparty.oss.UploadManager;
import com.milavan.cntec.leader.thirdparty.weixin.WeiXinLoginManager;
import com.milavan.cntec.leader.thirdparty.weixin.WeiXinUserInfo;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.milavan.cntec.leader.windvane.WebActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.login4android.Login;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindWeiXinActivity extends BaseLeaderActivity {
    /**
     * Boolean intent extra read in updateView; when true, the title's back image is made
     * invisible. startBindWeixin never sets it, so screens opened that way keep the back image.
     */
    public static final String PARAM_HIDDEN_BACK = "hiddenBack";

    private CommonTitleManager commonTitleManager = new CommonTitleManager(this);

    /**
     * Handles the WeiXin login, the user-info query, the image download and the profile update;
     * one instance lives as long as the activity.
     */
    private WeiXinLoginManager weiXinLoginManager = new WeiXinLoginManager();
    private UploadManager uploadManager = new UploadManager();

    public static void startBindWeixin(Activity context) {
        Intent intent = new Intent(context, BindWeiXinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_weixin);
        // Registered before the button listener is installed, so the subscriber is in place before
        // any login can start.
        EventBus.getDefault().register(this);
        updateView();
        installListener();
        // The loading view starts hidden; a button tap shows it again, and showError hides it.
        hideLoading();
    }

    private void updateView() {
        SimpleDraweeView headerImageView = (SimpleDraweeView) findViewById(R.id.bind_weixin_img_user_header);
        // Loads an 80 by 80 avatar for the current Login user id.
        headerImageView.setImageURI("https://wwc.alicdn.com/avatar/getAvatar.do?width=80&height=80&type=sns&userId=" + Login.getUserId());

        TextView txtUserNick = (TextView) findViewById(R.id.bind_weixin_txt_user_nick);
        txtUserNick.setText(Login.getNick());

        ImageView backImageview = (ImageView) findViewById(R.id.common_title_back);
        boolean hiddenBack = getIntent().getBooleanExtra(PARAM_HIDDEN_BACK, false);
        // INVISIBLE rather than GONE keeps the view's space, so the rest of the title layout does
        // not shift.
        backImageview.setVisibility(hiddenBack ? View.INVISIBLE : View.VISIBLE);
    }

    private void installListener() {
        commonTitleManager.install();

        findViewById(R.id.ids_bind_weixin_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ids_bind_weixin_loading).setVisibility(View.VISIBLE);
                weiXinLoginManager.startLogin();
            }
        });
    }

    private void hideLoading() {
        // Guards view access when this is reached from a callback that arrives after the activity
        // is destroyed.
        if (!isDestroyed()) {
            findViewById(R.id.ids_bind_weixin_loading).setVisibility(View.GONE);
        }
    }

    private void showError(String detailMessage) {
        if (!isDestroyed()) {
            hideLoading();
            UIUtils.showToast(detailMessage);
        }
    }

    @Subscribe
    public void onEvent(LeaderEvent leaderEvent) {
        // Reacts only to "wx_state_changed" events whose arg1 holds a BaseResp, and ignores
        // responses of other command types. With no threadMode on @Subscribe, EventBus calls this
        // on the thread that posted the event.
        if (leaderEvent.eventName.equals("wx_state_changed")) {
            BaseResp resp = (BaseResp) leaderEvent.arg1;
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // Only ERR_OK continues: the same object is cast to SendAuth.Resp, and its code is
                // exchanged for user info. Any other errCode ends in the error toast.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    SendAuth.Resp authResp = (SendAuth.Resp) leaderEvent.arg1;
                    queryUserInfo(authResp);
                } else {
                    showError("微信登录失败");
                }
            }
        }
    }

    private void queryUserInfo(SendAuth.Resp authResp) {
        // First step of the chain: success moves on to uploadImage, and failure goes to showError.
        weiXinLoginManager.queryUserInfo(authResp.code, new WeiXinLoginManager.QueryWeiXinUserInfoListener() {
            @Override
            public void onSuccess(WeiXinUserInfo userInfo) {
                uploadImage(userInfo);
            }

            @Override
            public void onError() {
                showError("获取微信用户信息失败");
            }
        });
    }

    private void uploadImage(final WeiXinUserInfo userInfo) {
        if (!isDestroyed()) {
            // The WeiXin header image is downloaded as bytes so it can be uploaded again; the
            // bytes are final because the nested callbacks capture them.
            weiXinLoginManager.downloadImage(userInfo.headerImgUrl, new WeiXinLoginManager.DownloadImageListener() {
                @Override
                public void onSuccess(final byte[] imageBytes) {
                    // A fresh upload config for the "WEI_XIN_HEADER" kind is fetched before each
                    // upload. It supplies both the uploadHeader call and the base of the path.
                    uploadManager.queryOssConfig("WEI_XIN_HEADER", new UploadManager.StsListener() {
                        @Override
                        public void onSuccess(OSSConfig ossConfig) {
                            // The MD5 of the nickname is the name passed to buildUploadPath, so
                            // the stored path is derived from the nickname.
                            uploadManager.uploadHeader(ossConfig, imageBytes, uploadManager.buildUploadPath(ossConfig, StringUtils.getMD5(userInfo.nickName)), new UploadManager.UploadListener() {
                                @Override
                                public void onSuccess(String headPicUrl) {
                                    updateWeiXinUserInfo(userInfo, headPicUrl);
                                }

                                @Override
                                public void onError() {
                                    showError("头像图片文件上传失败");
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            showError("获取头像上传token失败");
                        }
                    });
                }

                @Override
                public void onError() {
                    showError("下载微信头像图片失败");
                }
            });
        }
    }

    private void updateWeiXinUserInfo(WeiXinUserInfo userInfo, String headPicUrl) {
        if (!isDestroyed()) {
            weiXinLoginManager.updateWeiXinUserInfo(userInfo, headPicUrl, new WeiXinLoginManager.UpdateWeiXinUserInfoListener() {
                @Override
                public void onSuccess() {
                    // Last step: after the profile update succeeds, the OrangeConfig home page
                    // opens and this activity finishes, so back does not return to the binding
                    // screen.
                    WebActivity.goUrl(OrangeConfig.getOrangeConfigHomePage(), BindWeiXinActivity.this, false);
                    BindWeiXinActivity.this.finish();
                }

                @Override
                public void onError() {
                    showError("更新微信用户信息失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
