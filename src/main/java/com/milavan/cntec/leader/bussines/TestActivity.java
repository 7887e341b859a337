/*
 * A developer console screen, reachable at route "/go/test". onCreate inflates the layout,
 * registers with EventBus, fills the version and environment labels, then wires each button. The
 * buttons open web, Weex, printer and mini-program pages through ARouter or Triver, start the code
 * scanner, call AliPayManager helpers, play TTS, check for upgrades, share a link through
 * WeiXinConfigManager and open input-method settings. Scan results return through
 * onActivityResult, which either stores mock request headers or opens the scanned URI. The
 * environment dialog switches AppInfo's environment and then kills the process, LeaderEvent posts
 * refresh the labels, and onDestroy unregisters from EventBus.
 */
package com.milavan.cntec.leader.bussines;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.Triver;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.application.Env;
import com.milavan.cntec.leader.bussines.mock.MtopHeaderSettingActivity;
import com.milavan.cntec.leader.bussines.printer.ToastUtils;
import com.milavan.cntec.leader.module.alipay.AliPayManager;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.input.floatwindow.FloatWindowManager;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.milavan.cntec.leader.module.oss.OSSConfig;
import com.milavan.cntec.leader.module.oss.UploadManager;
import com.milavan.cntec.leader.module.tts.TtsPlayer;
import com.milavan.cntec.leader.module.weixin.WeiXinConfigManager;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.milavan.cntec.leader.utils.WXUtils;
import com.milavan.wenger_upgrade.WengerUpgrade;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import scancode.as.tool.ToolsCaptureActivity;

@Route(path = "/go/test")
public class TestActivity extends BaseLeaderActivity {

    private static final String TAG = "TestActivity";
    private static final String SCENE_FAVORITE = "favorite";
    private static final String SCENE_TIMELINE = "timeline";
    private static final String SCENE_SESSION = "session";

    private static final String jsbridgeTestUrl = "https://h5.internal.example/dev/jsbridge.html";
    private static final String customJsbridgeTestUrl = "https://wapp.m.taobao.com/wt/windvane-test.html";
    /**
     * Created with no looper argument, so it binds to the thread that constructs the activity, the
     * main thread. updateEvent relies on it to run updateUI there.
     */
    private final Handler handler = new Handler();
    /**
     * One instance per screen, used by the upload button both to query the OSS config and to
     * upload.
     */
    private final UploadManager uploadManager = new UploadManager();

    /**
     * Starts the console by explicit class rather than through its "/go/test" route.
     */
    public static void startTest(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        // Paired with unregister in onDestroy; updateEvent is the subscriber method that this
        // registration enables.
        EventBus.getDefault().register(TestActivity.this);
        updateUI();
        installListener();
    }

    /**
     * Reads version and environment title from AppInfo.INSTANCE on every call, so the labels show
     * the current values. It runs once at creation and again for each LeaderEvent.
     */
    private void updateUI() {
        TextView appVersionTextView = findViewById(R.id.app_version_textview);
        TextView currentEnvTextView = findViewById(R.id.console_txt_env_check);

        appVersionTextView.setText("当前版本:" + AppInfo.INSTANCE.getAppVersion());
        currentEnvTextView.setText("当前环境:" + AppInfo.INSTANCE.getEnv().getTitle());
    }


    private void installListener() {
        findViewById(R.id.console_button_change_env).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnvSelectDialog();
            }
        });

        findViewById(R.id.console_button_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web route at the home page URL from OrangeConfig, with a back button
                // shown.
                ARouter.getInstance()
                        .build("/go/web")
                        .withString("url", OrangeConfig.getOrangeConfigHomePage())
                        .withBoolean("showBack", true)
                        .navigation(TestActivity.this);
            }
        });

        findViewById(R.id.console_button_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the OSS config under key "WEI_XIN_HEADER"; only when that succeeds does
                // the nested upload start, using the returned config.
                uploadManager.queryOssConfig("WEI_XIN_HEADER", new UploadManager.StsListener() {
                    @Override
                    public void onSuccess(OSSConfig ossConfig) {

                        // The object name is the config path plus "test" plus the current millis.
                        // For example, path "a/" at 12345 ms gives "a/test12345", so repeated taps
                        // produce distinct names.
                        String fileName = ossConfig.path + "test" + System.currentTimeMillis();

                        // Uploads the bytes of the fixed string "hello" under that name.
                        uploadManager.uploadHeader(ossConfig, "hello".getBytes(), fileName, new UploadManager.UploadListener() {
                            @Override
                            public void onSuccess(String url) {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });


        findViewById(R.id.console_button_scan_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; the scanned text comes back in onActivityResult as the
                // "scan_result" extra.
                Intent intent = new Intent(TestActivity.this, ToolsCaptureActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        findViewById(R.id.alipay_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On SUCCESS, the toast shows the returned value as UID; for every other response,
                // it shows that response enum's description. Toasts go to the current top
                // activity.
                AliPayManager.getInstance().openAuthScheme(null, new AliPayManager.AliPayManagerUserInfoListener() {
                    @Override
                    public void result(String value, AliPayManager.AliPayManagerResponese responeseEnum) {
                        if (responeseEnum.getResponeseEnum() == AliPayManager.AliPayManagerResponeseEnum.SUCCESS) {
                            ToastUtils.showToast(ActivityInfoProvider.getInstance().topActivityOrNull(), "调用成功 UID:" + value);
                        } else {
                            ToastUtils.showToast(ActivityInfoProvider.getInstance().topActivityOrNull(), responeseEnum.getResponeseEnum().getDescription());
                        }
                    }
                });
            }
        });

        findViewById(R.id.alipay_cert_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On SUCCESS, the boolean result is shown as pass or fail text; otherwise the
                // response description is shown, as in the login button.
                AliPayManager.getInstance().openCertInfo(null, null, null, new AliPayManager.AliPayManagerCertInfoListener() {
                    @Override
                    public void result(boolean validate, AliPayManager.AliPayManagerResponese responeseEnum) {
                        if (responeseEnum.getResponeseEnum() == AliPayManager.AliPayManagerResponeseEnum.SUCCESS) {
                            ToastUtils.showToast(ActivityInfoProvider.getInstance().topActivityOrNull(), "调用成功 结果:" + (validate ? "通过" : "不通过"));
                        } else {
                            ToastUtils.showToast(ActivityInfoProvider.getInstance().topActivityOrNull(), responeseEnum.getResponeseEnum().getDescription());
                        }
                    }
                });
            }
        });

        findViewById(R.id.console_jsbridge_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed jsbridge test page in the web route, with a back button.
                ARouter.getInstance()
                        .build("/go/web")
                        .withString("url", jsbridgeTestUrl)
                        .withBoolean("showBack", true)
                        .navigation(TestActivity.this);
            }
        });

        findViewById(R.id.console_custom_jsbridge_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same web route, but pointed at the custom jsbridge test page.
                ARouter.getInstance()
                        .build("/go/web")
                        .withString("url", customJsbridgeTestUrl)
                        .withBoolean("showBack", true)
                        .navigation(TestActivity.this);
            }
        });

        findViewById(R.id.mmc_mini_program).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed mini-program URI through Triver, with an empty Bundle of start
                // options.
                Triver.openApp(getApplicationContext(), Uri.parse("https://m.duanqu.com?_ariver_appid=3000000041272905&nbsource=debug&nbsv=0.0.114&nbsn=TRIAL&_mp_code=tb"), new Bundle());
            }
        });

        findViewById(R.id.mini_program_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Another fixed Triver URI, again with an empty Bundle.
                Triver.openApp(getApplicationContext(), Uri.parse("https://m.duanqu.com?_ariver_appid=3000000000001505&nbsv=0.1.2105141623.3&nbsource=debug&nbsn=DEBUG&_mp_code=tb&transition=present&query="), new Bundle());
            }
        });

        findViewById(R.id.mmc_mini_program_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://page.internal.example/JSBridgeTest/mmcEmbedPage.html";
                // Opens an embed test page through the same web route used by the other H5
                // buttons.
                ARouter.getInstance()
                        .build("/go/web")
                        .withString("url", url)
                        .withBoolean("showBack", true)
                        .navigation(TestActivity.this);
            }

        });

        findViewById(R.id.milavan_mmc_h5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://m.duanqu.com?_ariver_appid=3000000041272905&_mp_code=tb";
                // Parses the fixed URL and opens it through Triver with an empty Bundle.
                Triver.openApp(getApplicationContext(), Uri.parse(url), new Bundle());
            }
        });

        findViewById(R.id.weex_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://cn.alicdn.com/wireless_station/sta_laundry/0.0.24/page/scanTest.vue.js";
                // Uses the "/go/weex" route with the bundle URL; unlike the web route, no showBack
                // flag is passed.
                ARouter.getInstance()
                        .build("/go/weex")
                        .withString("url", url)
                        .navigation(TestActivity.this);
            }
        });

        findViewById(R.id.tts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gets the player from the application instance rather than this activity, then
                // speaks a fixed phrase.
                TtsPlayer.getInstance(MainApplication.getInstance()).play("你好");
            }
        });

        findViewById(R.id.update_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the upgrade check, then enables the upgrade dialog on this activity.
                WengerUpgrade.initCheck();
                WengerUpgrade.setShowUpgradeDialog(TestActivity.this, true);
            }
        });

        findViewById(R.id.printer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the printer screen through its ARouter route.
                ARouter.getInstance()
                        .build("/go/printer")
                        .navigation(TestActivity.this);
            }
        });

        findViewById(R.id.easy_mock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                try {
                    // The mock activity is looked up by class name at runtime, so this compiles
                    // without that class on the build path. A ClassNotFoundException is
                    // printed and nothing is started.
                    intent.setClass(TestActivity.this, TestActivity.this.getClassLoader().loadClass("com.tmall.wireless.disguiser.main.MockActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // Reached only when the class lookup above succeeded.
                startActivity(intent);
            }
        });

        findViewById(R.id.mtop_add_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for editing mock request headers by hand; scanned doMock codes
                // fill the same store.
                Intent intent = new Intent(TestActivity.this, MtopHeaderSettingActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.weixin_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUrlToWx();
            }
        });

        findViewById(R.id.system_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also started with request code 0, so its result arrives in the same
                // onActivityResult as the scanner's.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not examined; any result with non-null data is read as a scan
        // result.
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        String result = data.getStringExtra("scan_result");
        LeaderLog.i(TAG, "scan result:" + result);
        // When the extra is missing, string concatenation shows "扫码结果null" before the null check
        // below returns.
        UIUtils.showToast("扫码结果" + result);
        // Any text containing the doMock path is treated as header setup and never opened as a
        // page.
        if (result != null && result.contains("m.taobao.com/doMock")) {
            mockMtopHeaderSetting(result);
            return;
        }
        if (result == null) {
            return;
        }

        final Uri uri = Uri.parse(result);

        // Triver URIs open directly with the application context; everything else goes through
        // ARouter one second later.
        if (Triver.isTriverUrl(uri)) {
            Triver.openApp(MainApplication.getInstance(), uri, new Bundle());
        } else {
            // This runs on the main thread, so the new Handler posts back to it for the delayed
            // navigation.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ARouter.getInstance()
                            .build(uri)
                            .navigation(TestActivity.this);
                }
            }, 1000);
        }
    }

    /**
     * Reads the "mockHeaders" query parameter as a JSON object. For example, mockHeaders={"a":"1"}
     * yields the map {a=1}. The stored headers are cleared before this map is saved, so keys from
     * an earlier mock do not survive. A blank parameter or a null parse result returns early and
     * leaves the stored headers as they were.
     */
    private void mockMtopHeaderSetting(String result) {
        Uri uri = Uri.parse(result);
        String mockHeader = uri.getQueryParameter("mockHeaders");
        if (StringUtils.isBlank(mockHeader)) {
            return;
        }
        HashMap<String, String> mockHeaderMap = JSON.parseObject(mockHeader, HashMap.class);
        if (mockHeaderMap == null) {
            return;
        }
        PreferenceManager.getInstance().getMtopHeaderPreferences().removeMtopHeader();
        PreferenceManager.getInstance().getMtopHeaderPreferences().saveMtopHeader(mockHeaderMap);
    }

    private void showEnvSelectDialog() {
        // The checked row is the position getIndex() returns. It matches the arrays below only if
        // Release, Pre and Test have indexes 0, 1 and 2.
        int selected = AppInfo.INSTANCE.getEnv().getIndex();
        // One-element array, so the anonymous listeners can change the choice; captured locals
        // must stay effectively final.
        final Env[] selectEnv = {AppInfo.INSTANCE.getEnv()};
        String[] viewItems = {Env.ReleaseEnv.INSTANCE.getTitle(),
                Env.PreEnv.INSTANCE.getTitle(),
                Env.TestEnv.INSTANCE.getTitle()};
        final Env[] items = {Env.ReleaseEnv.INSTANCE, Env.PreEnv.INSTANCE, Env.TestEnv.INSTANCE};
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                .setTitle("单选列表")//设置对话框的标题
                .setSingleChoiceItems(viewItems, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // viewItems and items are parallel, so the tapped row position picks the
                        // matching Env.
                        selectEnv[0] = items[which];
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the current environment does nothing; only a different choice
                        // calls changeEnv.
                        if (!selectEnv[0].equals(AppInfo.INSTANCE.getEnv())) {
                            AppInfo.INSTANCE.changeEnv(selectEnv[0].getIndex());
                            //杀死进程
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // Runs one second after changeEnv, ending this app process.
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, 1 * 1000);
                        }
                    }
                })
                .create();
        dialog.show();
    }


    private void sendUrlToWx() {
        // Builds a webpage message with a fixed URL, title and description, adds a 100x100
        // thumbnail scaled from the launcher icon, and sends it to the session scene.
        String url = "https://www.baidu.com";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "Test share link";
        msg.description = "Test share link";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        // The full-size decode is recycled once the scaled copy exists; only thumbBmp is passed
        // on.
        thumb.recycle();
        msg.thumbData = WXUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, "webpage" at 12345 ms gives "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    /**
     * Appends the current millis to the type; a null type gives the millis alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Subscribe
    public void updateEvent(LeaderEvent leaderEvent) {
        LeaderLog.i(TAG, "updateEvent：" + JSON.toJSONString(leaderEvent));
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateUI();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so EventBus stops delivering LeaderEvent to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }


    public void startFloatingButtonService(View view) {
        // Turns show mode on before showing the window; stopFloatingButtonService below turns it
        // off before hiding.
        FloatWindowManager.getInstance().floatWindowShowMode(true);
        FloatWindowManager.getInstance().showFloatWindow();
    }

    public void stopFloatingButtonService(View view) {
        FloatWindowManager.getInstance().floatWindowShowMode(false);
        FloatWindowManager.getInstance().hiddenFloatWindow();
    }
}
