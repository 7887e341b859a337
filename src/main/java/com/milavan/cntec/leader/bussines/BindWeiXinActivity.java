/*
 * Binds a WeChat account to the logged-in user. Tapping the bind button shows a loading view and
 * starts WeChat login. The WeChat response arrives on EventBus as a "wx_state_changed"
 * LeaderEvent. A successful auth then runs a chain of nested callbacks: query the user info with
 * the auth code, download the WeChat avatar, fetch an upload config, upload the avatar, send the
 * profile with the new avatar URL, and pop the page. Any failed step hides the loading view and
 * shows a toast. Registration on EventBus in onCreate is paired with unregistration in onDestroy.
 */
package com.milavan.cntec.leader.bussines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.oss.OSSConfig;
import com.milavan.cntec.leader.module.oss.UploadManager;
import com.milavan.cntec.leader.module.ui.CommonTitleManager;
import com.milavan.cntec.leader.module.weixin.WeiXinLoginManager;
import com.milavan.cntec.leader.module.weixin.WeiXinUserInfo;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.login4android.Login;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindWeiXinActivity extends BaseLeaderActivity {

    /**
     * 隐藏左上角返回
     */
    public static final String PARAM_HIDDEN_BACK = "hiddenBack";

    private CommonTitleManager commonTitleManager = new CommonTitleManager(this);
    private WeiXinLoginManager weiXinLoginManager = new WeiXinLoginManager();
    private UploadManager uploadManager = new UploadManager();

    public static void startBindWeixin(Activity activity) {
        Intent intent = new Intent(activity, BindWeiXinActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_weixin);
        EventBus.getDefault().register(this);
        updateView();
        installListener();
        // The loading view starts hidden, and only the bind button's click handler shows it again.
        hideLoading();
    }

    private void updateView() {
        // 头像
        SimpleDraweeView headerImg = findViewById(R.id.bind_weixin_img_user_header);
        // The avatar URL is built from the current Login user id with a fixed 80 by 80 size.
        headerImg.setImageURI("https://wwc.alicdn.com/avatar/getAvatar.do?width=80&height=80&type=sns&userId=" + Login.getUserId());
        // 昵称
        TextView userNickTxt = findViewById(R.id.bind_weixin_txt_user_nick);
        userNickTxt.setText(Login.getNick());

        // 后退按钮
        ImageView backView = findViewById(R.id.common_title_back);
        boolean hiddenBack = getIntent().getBooleanExtra(PARAM_HIDDEN_BACK, false);
        if (hiddenBack) {
            // INVISIBLE rather than GONE keeps the space the button takes in the title layout.
            backView.setVisibility(View.INVISIBLE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
    }

    private void installListener() {
        commonTitleManager.install();

        View loginBtn = findViewById(R.id.ids_bind_weixin_go);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only showError hides this view again; on the success path it stays visible while
                // the page is popped.
                findViewById(R.id.ids_bind_weixin_loading).setVisibility(View.VISIBLE);
                weiXinLoginManager.startLogin();
            }
        });
    }

    private void hideLoading() {
        // This guards against network callbacks that arrive after the page is destroyed.
        if (isDestroyed()) {
            return;
        }
        findViewById(R.id.ids_bind_weixin_loading).setVisibility(View.GONE);
    }

    private void showError(String msg) {
        if (isDestroyed()) {
            return;
        }
        hideLoading();
        UIUtils.showToast(msg);
    }

    @Subscribe
    public void onEvent(LeaderEvent leaderEvent) {
        // Other events on the shared bus are ignored.
        if (!leaderEvent.eventName.equals("wx_state_changed")) {
            return;
        }
        // 判断是否是微信回调登录
        BaseResp resp = (BaseResp) leaderEvent.arg1;
        int type = resp.getType();
        // Only responses of type 1 continue, and the cast to SendAuth.Resp below relies on this
        // filter.
        if (type != 1) {
            return;
        }

        // Any non-OK error code, a user cancel included, produces the same generic failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // 微信回调登录
            queryUserInfo((SendAuth.Resp) leaderEvent.arg1);
        } else {
            showError("微信登录失败");
        }

    }

    private void queryUserInfo(SendAuth.Resp resp) {
        // WeiXinLoginManager exchanges the one-time auth code from WeChat for the user's profile.
        weiXinLoginManager.queryUserInfo(resp.code, new WeiXinLoginManager.QueryWeiXinUserInfoListener() {
            @Override
            public void onSuccess(final WeiXinUserInfo userInfo) {
                uploadImage(userInfo);
            }

            @Override
            public void onError() {
                showError("获取微信用户信息失败");
            }
        });
    }

    private void uploadImage(final WeiXinUserInfo userInfo) {
        // This check runs once, before the download; later steps rely on the isDestroyed checks
        // inside showError and updateWeiXinUserInfo.
        if (isDestroyed()) {
            return;
        }
        weiXinLoginManager.downloadImage(userInfo.headerImgUrl, new WeiXinLoginManager.DownloadImageListener() {
            @Override
            public void onSuccess(final byte[] imageBytes) {
                // The upload config is requested under the key "WEI_XIN_HEADER". Each nested
                // callback starts the next step only after the previous one reported success.
                uploadManager.queryOssConfig("WEI_XIN_HEADER", new UploadManager.StsListener() {
                    @Override
                    public void onSuccess(OSSConfig config) {
                        // The object name comes from the config plus the MD5 of the WeChat
                        // nickname, so equal nicknames give equal hash parts.
                        String objectName = uploadManager.buildUploadPath(config, StringUtils.getMD5(userInfo.nickName));
                        uploadManager.uploadHeader(config, imageBytes, objectName, new UploadManager.UploadListener() {
                            @Override
                            public void onSuccess(String objectUrl) {
                                // objectUrl is passed on as the new avatar URL for the profile
                                // update.
                                updateWeiXinUserInfo(userInfo, objectUrl);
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

    private void updateWeiXinUserInfo(WeiXinUserInfo userInfo, String newHeaderUrl) {
        if (isDestroyed()) {
            return;
        }
        weiXinLoginManager.updateWeiXinUserInfo(userInfo, newHeaderUrl, new WeiXinLoginManager.UpdateWeiXinUserInfoListener() {
            @Override
            public void onSuccess() {
                // 返回首页
                ActivityInfoProvider.getInstance().popCurrent();
            }

            @Override
            public void onError() {
                showError("更新微信用户信息失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering further WeChat events to this destroyed page
        // and from holding a reference to it.
        EventBus.getDefault().unregister(this);
    }
}
