/*
 * Debug console screen that shows the app version and current stage and offers buttons to switch
 * stage, open test web pages or mini apps, start login, run a sample upload and launch a code
 * scanner. onCreate sets the layout, registers with the default EventBus, fills the two labels and
 * wires every button, and onDestroy unregisters again, so the two calls bracket the activity's
 * life. Each LeaderEvent received refreshes the labels on the main thread through the handler.
 * Choosing a different stage saves it and ends the process, so the new stage only takes effect on
 * the next launch.
 */
package com.milavan.cntec.leader.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.triver.Triver;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.Stage;
import com.milavan.cntec.leader.config.AppConfigration;
import com.milavan.cntec.leader.mw.eventbus.LeaderEvent;
import com.milavan.cntec.leader.mw.orange.OrangeConfig;
import com.milavan.cntec.leader.thirdparty.oss.OSSConfig;
import com.milavan.cntec.leader.thirdparty.oss.UploadManager;
import com.milavan.cntec.leader.utils.AppUtils;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.milavan.cntec.leader.utils.UIUtils;
import com.milavan.cntec.leader.windvane.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import scancode.as.tool.ToolsCaptureActivity;

public class TestActivity extends BaseLeaderActivity {

    private static final String TAG = "TestActivity";

    private final static String jsbridgeTestUrl = "http://h5.internal.example/dev/jsbridge.html";
    private final static String customJsbridgeTestUrl = "https://wapp.m.taobao.com/wt/windvane-test.html";

    /**
     * Stage picked in the dialog but not yet applied; it is reset to the current stage each time
     * the dialog opens and compared with it when the positive button is pressed.
     */
    private Stage currentEnv;

    /**
     * Created with the constructing thread's looper, which is the main thread for an activity;
     * used to run updateUI from event callbacks that may arrive on other threads.
     */
    private final Handler handler = new Handler();
    private final UploadManager uploadManager = new UploadManager();

    /**
     * Starts the console with a plain intent; no extras are passed or read.
     */
    public static void startTest(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Every register must be matched by the unregister in onDestroy; EventBus only accepts the
        // registration because the class has a @Subscribe method (updateEvent).
        EventBus.getDefault().register(this);
        updateUI();
        installListener();
    }

    /**
     * Sets the version label and the stage label, with the stage value upper-cased; updateEvent
     * calls it again so the labels follow later changes.
     */
    private void updateUI() {
        ((TextView) findViewById(R.id.app_version_textview)).setText("当前版本:" + AppUtils.getAppVerName(getApplicationContext()));
        ((TextView) findViewById(R.id.console_txt_env_check)).setText("当前环境:" +
                AppConfigration.currentState().getValue().toUpperCase());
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
                WebActivity.goUrl(OrangeConfig.getOrangeConfigHomePage(), TestActivity.this, true);
            }
        });

        findViewById(R.id.console_button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.startTest(TestActivity.this);
            }
        });

        findViewById(R.id.console_button_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step sample upload: fetch the OSS config for this business key, then upload
                // the bytes of "hello" under config.path plus "test" plus the current millis, e.g.
                // a path of "h/" and millis 12345 give "h/test12345".
                uploadManager.queryOssConfig("WEI_XIN_HEADER", new UploadManager.StsListener() {
                    @Override
                    public void onSuccess(OSSConfig config) {
                        final String fileName = config.path + "test" + System.currentTimeMillis();
                        uploadManager.uploadHeader(config, "hello".getBytes(), fileName, new UploadManager.UploadListener() {
                            @Override
                            public void onSuccess(String objectKey) {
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
                Intent intent = new Intent(TestActivity.this,
                        ToolsCaptureActivity.class);
                // onActivityResult treats every returned intent as a scan result, whatever the
                // request code.
                startActivityForResult(intent, 0);
            }
        });


        findViewById(R.id.console_jsbridge_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebActivity.goUrl(jsbridgeTestUrl, TestActivity.this, true);
            }
        });
        findViewById(R.id.console_custom_jsbridge_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebActivity.goUrl(customJsbridgeTestUrl, TestActivity.this, true);
            }
        });

        findViewById(R.id.mmc_mini_program).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a mini app through Triver from a parsed URI whose query carries the app id
                // and extra parameters, with an empty bundle.
                String miniApp = "https://m.duanqu.com?_ariver_appid=YOUR_APP_ID&nbsource=debug&nbsv=0.0.114&nbsn=TRIAL&_mp_code=tb";

                Uri data = Uri.parse(miniApp);
                Bundle bundle = new Bundle();
                Triver.openApp(getApplicationContext(), data, bundle);
            }
        });

        findViewById(R.id.mmc_mini_program_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://page.internal.example/wireless/JSBridgeTest/mmcEmbedPage.html";
                WebActivity.goUrl(url, TestActivity.this, true);
            }
        });


        findViewById(R.id.milavan_mmc_h5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the mini program button above, but the URI has fewer query parameters.
                String miniApp = "https://m.duanqu.com?_ariver_appid=YOUR_APP_ID&_mp_code=tb";

                Uri data = Uri.parse(miniApp);
                Bundle bundle = new Bundle();
                Triver.openApp(getApplicationContext(), data, bundle);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the returned intent matters here; the result code is not used.
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner returns no data when it is closed without a result
        if (data == null) {
            return;
        }
        // The scanned text is read from the "scan_result" extra, logged, shown in a toast, then
        // opened as a URL with the flag set to false, whereas the buttons above pass true.
        String result = data.getStringExtra("scan_result");
        LeaderLog.i(TAG, "scan result:" + result);
        UIUtils.showToast("扫码结果" + result);

        WebActivity.goUrl(result, TestActivity.this, false);
    }

    /**
     * Shows a single-choice list of the three stages with the current one preselected; taps only
     * change currentEnv, and nothing is applied until the positive button is pressed.
     */
    private void showEnvSelectDialog() {
        currentEnv = AppConfigration.currentState();
        int defaultIndex = 0;
        // Maps the stage to its row in items: TEST to 0, PRE to 1, ONLINE to 2, and any other
        // stage keeps 0; e.g. a current stage of PRE preselects row 1.
        switch (AppConfigration.currentState()) {
            case TEST:
                defaultIndex = 0;
                break;
            case PRE:
                defaultIndex = 1;
                break;
            case ONLINE:
                defaultIndex = 2;
                break;
        }
        // Row order must match the switch above, because both defaultIndex and the click index are
        // positions in this array.
        final String[] items = new String[]{
                Stage.TEST.getValue(),
                Stage.PRE.getValue(),
                Stage.ONLINE.getValue()
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle("单选列表")
                .setSingleChoiceItems(items, defaultIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stage.get turns the chosen row's value string back into a Stage.
                        currentEnv = Stage.get(items[which]);
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the stage is unchanged the dialog just closes; otherwise it is saved
                        // first and then the process is killed, so the next launch starts in the
                        // new stage.
                        if (!currentEnv.equals(AppConfigration.currentState())) {
                            AppConfigration.updateState(currentEnv);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, so the event is logged
     * as JSON there and the UI refresh is posted to the main-thread handler.
     */
    @Subscribe
    public void updateEvent(LeaderEvent event) {
        LeaderLog.i(TAG, "updateEvent：" + JSON.toJSONString(event));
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
        // Stops event delivery, since EventBus keeps a reference to this activity while it is
        // registered.
        EventBus.getDefault().unregister(this);
    }
}
