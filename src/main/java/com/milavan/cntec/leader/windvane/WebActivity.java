/*
 * Shows a web page whose URL comes from the launching intent, under a title bar whose visibility
 * and back button follow the page. The static launchers put the URL and a back flag into intent
 * extras. onCreate reads them, binds the views and sets up the web view's clients before loading
 * the URL. The page client does three jobs: it sends login hosts through a cookie refresh and
 * re-login, hands unparseable links to the system, and opens Triver URLs as mini apps. A
 * file-chooser request from the page opens a camera-or-gallery picker, and onActivityResult
 * answers the stored callback. Pause, resume, back and destroy are passed on to the web view.
 */
package com.milavan.cntec.leader.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.triver.Triver;
import com.milavan.cntec.leader.CommonTitleManager;
import com.milavan.cntec.leader.LeaderLoginManager;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.activities.BaseLeaderActivity;
import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;
import com.milavan.cntec.leader.mw.orange.OrangeConfig;
import com.milavan.cntec.leader.privacy.PrivacyManager;
import com.milavan.cntec.leader.privacy.PrivacyTypeEnum;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.milavan.cntec.leader.utils.PermissionUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

public class WebActivity extends BaseLeaderActivity {

    private WVWebView mWebView;

    private CommonTitleManager commonTitleManager = new CommonTitleManager(this);

    private static final String TAG = WebActivity.class.getSimpleName();

    /**
     * The back flag is read in initWebView. When it is true, the title bar is forced visible even
     * if the URL asks to hide it.
     */
    public static void goUrl(String url, Activity activity, boolean back) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(QUERY_PARAMETER_NAME_URL, url);
        intent.putExtra(COMMON_PARAMETER_BACK, back);
        activity.startActivity(intent);
    }

    /**
     * Same as goUrl, but it accepts any Context, so callers without an Activity can use it.
     */
    public static void goUrlWithContext(String url, Context context, boolean back) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(QUERY_PARAMETER_NAME_URL, url);
        intent.putExtra(COMMON_PARAMETER_BACK, back);
        context.startActivity(intent);
    }


    /**
     * Same as goUrlWithContext, and it also sets the requestStoragePermission extra to false.
     */
    public static void goUrlWithContextWithoutPermission(String url, Context context, boolean back) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(QUERY_PARAMETER_NAME_URL, url);
        intent.putExtra(COMMON_PARAMETER_BACK, back);
        intent.putExtra(REQUEST_STORAGE_PERMISSION, false);
        context.startActivity(intent);
    }

    /**
     * The URL comes from the remote config getter, then goes through the ordinary goUrl path.
     */
    public static void goNoLeader(Activity activity, boolean back) {
        goUrl(OrangeConfig.getOrangeConfig_NotLeader(), activity, back);
    }

    /**
     * These keys are shared by the launchers above and by the reads in onCreate and initWebView,
     * so each pair must match.
     */
    private static final String QUERY_PARAMETER_NAME_URL = "url";
    private static final String COMMON_PARAMETER_BACK = "back";
    private static final String REQUEST_STORAGE_PERMISSION = "requestStoragePermission";

    private TextView titleView;
    private View backView;

    //打开摄像头返回码
    private int REQUEST_CODE = 1234;

    private LoginUrlInterceptHandler loginUrlInterceptHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        setContentView(R.layout.activity_web);


        LeaderLog.i(TAG,getIntent().getStringExtra(QUERY_PARAMETER_NAME_URL));


        // This must be created before initWebView, because the page client's login branch calls
        // it.
        loginUrlInterceptHandler = new LoginUrlInterceptHandler(this);

        // findViews runs before install and initWebView because both rely on mWebView, titleView
        // and backView being bound.
        findViews();

        install();

        String url = getIntent().getStringExtra(QUERY_PARAMETER_NAME_URL);

        initWebView(url);

        // Loading comes last so that the very first navigation already passes through the clients
        // set in initWebView.
        loadUrl(url);
    }

    private void findViews() {
        mWebView = (WVWebView) findViewById(R.id.web_web);
        titleView = (TextView) findViewById(R.id.common_title_content);
        //获取返回按钮
        backView = findViewById(R.id.common_title_back);
        //初始化的时候，返回不可见
        backView.setVisibility(View.GONE);
    }


    /**
     * The title bar's back tap goes through onBackPressed, so it steps back through web history
     * before it closes the activity.
     */
    private void install() {
        commonTitleManager.install(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initWebView(String url) {

        // JavaScript, file access and content access are turned on, while file URLs are not
        // allowed to read other file URLs.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowContentAccess(true);

        // The hiddenNavBar query parameter is applied first. The back-extra check at the end of
        // this method runs later, so it can override that parameter and show the title again.
        controlNavBar(url);

        mWebView.setWebViewClient(new WVWebViewClient(this) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After every finished page, the title text and the back button are refreshed from
                // the web view's current state.
                controlNavBarBack(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default is true, meaning the URL is consumed. Only the non-Triver branch
                // hands the decision to the parent client.
                boolean ret = true;
                try {
                    URI parserURL = new URI(url);
                    String host = parserURL.getHost();
                    // When the host counts as a login host, three steps run in order: cookies are
                    // refreshed, the reload-on-success callback is registered, and then login
                    // starts.
                    if(WVUtils.isLoginUrl(host)) {
                        //登录链接：强制刷新cookie后重新登录
                        LeaderLoginManager.refreshCookiesForce();
                        loginUrlInterceptHandler.doLogin(new LoginUrlInterceptHandler.LoginCallBack() {
                            @Override
                            public void onSuccess() {
                                //若成功，重新加载页面
                                if (mWebView != null) {
                                    // On a successful login the current page is reloaded, so it
                                    // picks up the refreshed session.
                                    mWebView.reload();
                                }
                            }

                            @Override
                            public void onFailture() {

                            }
                        });
                        LeaderLoginManager.getInstance().loginWithAccount(true);
                        // Returning true stops the web view from loading the login URL itself.
                        return ret;
                    }

                } catch (URISyntaxException e) {
                    // URI rejects some strings that Uri.parse accepts, such as one containing a
                    // space. Those strings end up here and are offered to an external app instead.
                    LeaderLog.exception(e);
                    // 无法解析的链接交给系统打开
                    try {
                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(it);
                        // If no app can handle the link, startActivity throws. Control then falls
                        // through to the Triver check below.
                        return true;
                    } catch (Exception ignore) {
                        // 找不到跑到这里来（如：没有安装应用跳转）
                        LeaderLog.exception(ignore);
                    }
                }
                // This is reached for hosts that are not login hosts, and for unparseable URLs
                // that no external app took.
                if (Triver.isTriverUrl(Uri.parse(url))) {
                    Triver.openApp(getApplicationContext(), Uri.parse(url), new Bundle());
                    //退款申请页面延迟申请相机权限
                    if (url.contains("pages%2FRefundApply")){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PrivacyManager.getInstance().requestPermission(ActivityInfoProvider.getInstance().topActivityOrNull(), PrivacyTypeEnum.CAMERA, new PrivacyManager.PermissionRequestCallBack() {
                                    @Override
                                    public void resultCallBack(Boolean result) {
                                    }
                                });
                            }
                        },1500);

                    }
                } else {
                    // Any URL that is not a Triver URL gets the parent client's normal handling.
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
                return ret;
            }
        });
        //选择文件时改为拍照或选择图片
        mWebView.setWebChromeClient(new WVWebChromeClient(this) {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until chooseAbove answers it. It must be answered exactly
                // once, or the page cannot open another chooser.
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                // Returning true tells the web view that this code will call filePathCallback
                // itself.
                return true;
            }
        });
        // With back=true the title bar shows even when the URL contains hiddenNavBar=1.
        if(getIntent().getBooleanExtra(COMMON_PARAMETER_BACK,false)) {
            //如果显式声明需要title，则显示出来
            findViewById(R.id.web_title).setVisibility(View.VISIBLE);
        }
    }

    //------------------相机相关--------------------------

    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * This is the file the camera is told to write to. It is also the fallback result in
     * chooseAbove and the target of the media scan.
     */
    private Uri imageUri;

    private void takePhoto() {
        PermissionUtils.phonePermission(this, 1);
        String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The name is IMG_ followed by a date-time stamp and .jpg, placed in the public Pictures
        // directory.
        String imageFileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION + imageFileName));//存放照相后的原图

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//自定义
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        //选择图片
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//系统

        // The gallery pick is the chooser's main intent, and the camera intent is added as an
        // extra initial choice, so the user is offered both.
        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});

        startActivityForResult(chooserIntent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are left to super alone.
        if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                // A result with no pending callback has no page to send it to, so only a toast is
                // shown.
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A pick result is used as is. A camera result has no data URI, so the prepared imageUri is
     * sent. A cancel sends null.
     */
    private void chooseAbove(int resultCode, Intent data) {
        LeaderLog.e(TAG, "返回调用方法--chooseAbove");
        if (RESULT_OK == resultCode) {
            // The scan broadcast is sent for imageUri on any OK result, even when the user picked
            // from the gallery.
            updatePhotos();
            if (data != null) {
                //selection
                Uri result = data.getData();
                // Some camera apps return a non-null Intent with no data. That case also falls
                // back to imageUri.
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    for (Uri uri : results) {
                        LeaderLog.e(TAG, "系统返回URI：" + uri.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            } else {
                //cameraIntent：上文中自己处理返回图片路径

                LeaderLog.e(TAG, "自定义结果：" + imageUri.toString());
                Uri[] results = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
            }
        } else {
            // Sending null on cancel still counts as answering the callback, so the page can open
            // the chooser again later.
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Clearing the field means a later result with this request code, but no new chooser
        // request, shows the error toast.
        mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {
        // 通知相册更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        // The broadcast asks the media scanner to index imageUri, so the photo appears in the
        // gallery.
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * For example, ?hiddenNavBar=1 hides the title. ?hiddenNavBar=0, any other value, or no
     * parameter at all shows it.
     */
    private void controlNavBar(String url) {
        boolean isHiddenNavBar = false;
        Uri uri = Uri.parse(url);
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            //约定了一个参数hiddenNavBar,用于告诉客户端要不要隐藏titlebar
            if (name.equals("hiddenNavBar")) {
                String value = uri.getQueryParameter(name);
                if ("1".equals(value)) {
                    isHiddenNavBar = true;
                }
                // Only the first parameter named hiddenNavBar is checked. getQueryParameter also
                // returns the first value for that name.
                break;
            }
        }
        findViewById(R.id.web_title).setVisibility(isHiddenNavBar ? View.GONE : View.VISIBLE);
    }

    private void controlNavBarBack(WebView view) {
        titleView.setText(view.getTitle());
        // The back button shows when the web view has history, or when more than one activity is
        // being tracked, since a back press then has somewhere to go.
        if (mWebView.canGoBack() || ActivityInfoProvider.getInstance().activityCount() > 1) {
            //能够回退的时候显示返回按钮
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The web view handles back first. The activity closes only when the web view reports it
        // did nothing.
        boolean ret = mWebView.back();
        if (!ret) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }


}
