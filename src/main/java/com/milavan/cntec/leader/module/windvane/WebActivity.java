/*
 * Hosts a web page reached by a router path with a URL extra: it builds a WindVane UC web view,
 * loads the page, and records start-up and load timing events. onCreate injects the extras, wires
 * the views and clients, and only then loads the URL. After each page finishes, the web view
 * client refreshes the title bar, back button and status bar from the page and its meta tags.
 * Navigation to a login host becomes a native login that reloads the page on success, and mini-app
 * URLs are handed to Triver. File chooser requests from the page are answered through a gallery or
 * camera chooser whose result returns in onActivityResult.
 */
package com.milavan.cntec.leader.module.windvane;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.WVMetaManager;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.triver.Triver;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfoUtils;
import com.milavan.cntec.leader.bussines.BaseLeaderActivity;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.bussines.privacy.PrivacyTypeEnum;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.splash.SplashManager;
import com.milavan.cntec.leader.module.ui.CommonTitleManager;
import com.milavan.cntec.leader.module.usertrack.UTHelper;
import com.milavan.cntec.leader.module.windvane.jsbridge.CNGLMtopWVPlugin;
import com.milavan.cntec.leader.module.windvane.jsbridge.LoginUrlInterceptHandler;
import com.milavan.cntec.leader.utils.PermissionUtils;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.cntec.leader.utils.StatusBarUtil;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.trace.RenderTimeUtil;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

@Route(path = "/go/web")
public class WebActivity extends BaseLeaderActivity {

    /**
     * Filled from the "url" extra by ARouter injection in onCreate. It has no default, so it stays
     * null when the extra is missing.
     */
    @Autowired
    public String url;
    /**
     * Taken just before the first load starts; both page-finished timing events measure their
     * intervalTime from it.
     */
    long urlLoadStartTime = 0;
    long startCallBackTime = 0;

    /**
     * Makes onProgressChanged send the pageLoadProgressFinish event at most once per activity,
     * even when later pages also reach 100 percent.
     */
    boolean pageLoadProgressFinishFlag = false;
    /**
     * Gives the same once-only guard to the pageLoadFinish event in onPageFinished.
     */
    boolean pageLoadFinishFlag = false;

    /**
     * Injected from the "showBack" boolean extra. When true, initWebView shows the title bar after
     * controlNavBar has run, which overrides a hiddenNavBar=1 URL.
     */
    @Autowired
    public Boolean showBack = false;
    private static final String TAG = WebActivity.class.getSimpleName();
    /**
     * These meta tag names are registered with WVMetaManager in onCreate and read back in
     * getMetaInfo.
     */
    public static final String META_KEY_HIDE_NAV_BAR = "WV.Meta.Nav.HideNavBar";
    public static final String META_KEY_HIDE_STATUS_BAR = "WV.Meta.Nav.HideStatusBar";
    private static final String APP_START_TIME = "APP_START_TIME";

    /**
     * Pending file chooser callback from the page. onShowFileChooser sets it, and chooseAbove
     * answers it once and then clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private TextView titleView;
    private WVUCWebView mWebView;
    private View backView;
    private final CommonTitleManager commonTitleManager = new CommonTitleManager(this);
    /**
     * Set only in controlNavBar, as a copy of displayNavBarUrlControl.
     */
    private boolean displayNavBar = true;
    /**
     * Holds the URL's hiddenNavBar decision. When a page has no nav-bar meta tag, getMetaInfo uses
     * it so that a title bar the URL asked to hide is not shown again.
     */
    private boolean displayNavBarUrlControl = true;
    private LoginUrlInterceptHandler loginUrlInterceptHandler;

    /**
     * Start time read from preferences in onCreate. It keeps the value read before the stored one
     * is reset to -1, so a positive value marks this instance as the cold start in the later load
     * events.
     */
    private long appStartTime = 0;

    /**
     * Content URI of the camera output file made in takePhoto; it is used as the result when the
     * camera returns no data.
     */
    private Uri imageUri;

    /**
     * Request code of the chooser started by takePhoto; onActivityResult uses it to tell chooser
     * results from those meant for the web view.
     */
    private int REQUEST_CODE = 1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before url and showBack are read below, or both would keep their field
        // defaults.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_web);
        WVPluginManager.registerPlugin("MtopWVPlugin", CNGLMtopWVPlugin.class);
        // Created before initWebView, because the web view client calls it when a login host is
        // reached.
        loginUrlInterceptHandler = new LoginUrlInterceptHandler(this);
        findViews();
        install();

        long time = System.currentTimeMillis();

        //APP冷启动结束时间点(第一个页面打开结束时打点)
        appStartTime = SharePreferenceUtil.getLong(APP_START_TIME,0);
        // A positive stored time means no WebActivity has reported the cold start yet. For
        // example, stored 1000 and now 3500 gives intervalTime 2500; the stored value then becomes
        // -1, so later instances take the warm branch.
        if (appStartTime > 0) {
            UTHelper.commit("appStart", "coldBootFinish","currentTime",time,
                    "threadName",AppInfoUtils.getCurrentProcessName(),
                    "preActivity", ActivityInfoProvider.getInstance().topActivityOrNull() == null ? null : ActivityInfoProvider.getInstance().topActivityOrNull().getLocalClassName(),
                    "isSplash",SplashManager.containSplash(getApplicationContext()),
                    "intervalTime",(time - appStartTime),"appApRecord","appApRecord");

            SharePreferenceUtil.saveLong(APP_START_TIME,-1);
            LeaderLog.i("TimeTest__APP_START_coldBootFinish：", String.valueOf(time - appStartTime));
        }

        // A stored -1 from an earlier instance marks a warm start, timed from WELCOME_START_TIME
        // instead. A stored 0 sends neither event, and the local value is not re-read after the
        // reset, so only one of the two branches runs.
        if (appStartTime < 0) {
            long WELCOME_START_TIME = SharePreferenceUtil.getLong("WELCOME_START_TIME",0);
            UTHelper.commit("appStart", "warmBootFinish","currentTime",time,
                    "threadName",AppInfoUtils.getCurrentProcessName(),
                    "preActivity", ActivityInfoProvider.getInstance().topActivityOrNull() == null ? null : ActivityInfoProvider.getInstance().topActivityOrNull().getLocalClassName(),
                    "isSplash",SplashManager.containSplash(getApplicationContext()),
                    "intervalTime",(time - WELCOME_START_TIME),
                    "appApRecord","appApRecord"
                    );
        }

        //webview开始创建
        UTHelper.commit("webviewLoad", "start","currentTime",time,"threadName",
                AppInfoUtils.getCurrentProcessName(),
                "preActivity",
                ActivityInfoProvider.getInstance().topActivityOrNull() == null ? null : ActivityInfoProvider.getInstance().topActivityOrNull().getLocalClassName(),
                "pageUrl",url,
                "appApRecord",
                "appApRecord"
        );
        // Marks render start before the web view is set up; onProgressChanged moves it when a new
        // load reports progress 0.
        RenderTimeUtil.getInstance().saveStartTime();
        // Settings, clients and the URL's nav-bar rule are applied before any load, so the first
        // page's callbacks are already observed.
        initWebView(url);
        long finishTime = System.currentTimeMillis();
        String keys[] = { META_KEY_HIDE_NAV_BAR, META_KEY_HIDE_STATUS_BAR };
        // Registered before loadUrl, so the keys are in place before getMetaInfo reads the first
        // page's meta.
        WVMetaManager.getInstance().setMetaKeys(keys);
        //webview创建结束并且开始加载base
        UTHelper.commit("webviewLoad", "finish","currentTime",finishTime,"threadName",
                AppInfoUtils.getCurrentProcessName(),
                "preActivity", ActivityInfoProvider.getInstance().topActivityOrNull() == null ? null : ActivityInfoProvider.getInstance().topActivityOrNull().getLocalClassName(),
                "intervalTime",(finishTime - time),
                "appApRecord",
                "appApRecord"
        );
        // Taken right before loading, so the interval in the page-finished events covers the load
        // alone and not the web view setup.
        urlLoadStartTime = System.currentTimeMillis();

        //加载url
        UTHelper.commit("webviewLoad", "urlLoadStart","currentTime",urlLoadStartTime,"threadName",
                AppInfoUtils.getCurrentProcessName(),
                "preActivity", ActivityInfoProvider.getInstance().topActivityOrNull() == null ? null : ActivityInfoProvider.getInstance().topActivityOrNull().getLocalClassName(),
                "appApRecord",
                "appApRecord"
        );
        loadUrl(url);
    }

    private void findViews() {
        mWebView = (WVUCWebView) findViewById(R.id.web_web);
        titleView = (TextView) findViewById(R.id.common_title_content);
        backView = findViewById(R.id.common_title_back);
        // Stays hidden until controlNavBarBack decides, after the first page finishes.
        backView.setVisibility(View.GONE);
    }

    private void install() {
        commonTitleManager.install(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button goes through onBackPressed, so it first steps back in the
                // web view history.
                onBackPressed();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // File URLs may load, but the next two settings keep their scripts from reading other
        // files or cross-origin content.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowContentAccess(true);
        // 控制导航栏显示
        controlNavBar(url);
        mWebView.setWebViewClient(new WVUCWebViewClient(this) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Recorded on every page start, before the default handling runs.
                RenderTimeUtil.getInstance().saveWebKitInitFinishTime();
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Title, back button and meta-driven bars are refreshed on every finished page,
                // not only the first.
                controlNavBarBack(webView);
                getMetaInfo();
                long time = System.currentTimeMillis();
                LeaderLog.i("webviewLoadonPageFinished, 时间：",time +",thread:"+ AppInfoUtils.getCurrentProcessName());

                if (!pageLoadFinishFlag) {
                    pageLoadFinishFlag = true;

                    String startType = "warmStart";
                    // The event reports "coldStart" only when this instance took the cold-boot
                    // branch in onCreate.
                    if (appStartTime > 0) {
                        startType = "coldStart";
                    }
                    UTHelper.commit("webviewLoad", "pageLoadFinish", "currentTime", time, "threadName",
                            AppInfoUtils.getCurrentProcessName(),
                            "intervalTime", (time - urlLoadStartTime),
                            "startType", startType,
                            "isSplash",SplashManager.containSplash(getApplicationContext()),
                            "preActivity",
                            ActivityInfoProvider.getInstance().preActivityOrNull() == null ? null : ActivityInfoProvider.getInstance().preActivityOrNull().getLocalClassName(),
                            "pageUrl", url,
                            "appApRecord",
                            "appApRecord"
                    );

                    RenderTimeUtil.getInstance().savePageRenderFinishTime(url, true, "首页", null, null);

                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // java.net.URI parses strictly and throws on characters that Uri.parse
                    // accepts, which sends such URLs to the catch branch.
                    URI uri = new URI(url);
                    String host = uri.getHost();
                    // A login host is not opened in the page. Cookies are refreshed, a callback is
                    // registered to reload the page once login succeeds, and the native login
                    // starts. Returning true cancels the web view's own navigation.
                    if (WVUtils.isLoginUrl(host)) {
                        CNGLLoginManager.getInstance().refreshCookiesForce();
                        loginUrlInterceptHandler.doLogin(new LoginUrlInterceptHandler.LoginCallBack() {
                            @Override
                            public void onSuccess() {
                                if (mWebView != null) {
                                    mWebView.reload();
                                }
                            }

                            @Override
                            public void onFailture() {

                            }
                        });


                        CNGLLoginManager.getInstance().login();
                        return true;
                    }
                } catch (URISyntaxException mue) {
                    // A URL that java.net.URI cannot parse goes to an external app in its own
                    // task, kept out of recents. If starting that fails, the exception is logged
                    // and the code falls through to the Triver check.
                    LeaderLog.exception(mue);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return true;
                    } catch (Exception exception) {
                        LeaderLog.exception(exception);
                    }
                }

                // A Triver URL opens as a mini app outside this web view, and returning true stops
                // the web view from loading it.
                if (Triver.isTriverUrl(Uri.parse(url))) {
                    // 调用Triver的openApp API
                    Triver.openApp(getApplicationContext(), Uri.parse(url), new Bundle());

                    // 退款申请页延迟申请相机权限
                    if (url.contains("pages%2FRefundApply")) {
                        // After 1500 ms the permission request goes to whichever activity is on
                        // top at that moment rather than to this one, and its result is ignored.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PrivacyManager.getInstance().requestPermission(ActivityInfoProvider.getInstance().topActivityOrNull(),
                                        PrivacyTypeEnum.CAMERA,
                                        new com.milavan.cntec.leader.bussines.privacy.PrivacyManager.PermissionRequestCallBack() {
                                            @Override
                                            public void resultCallBack(Boolean isSuccess) {

                                            }
                                        });
                            }
                        }, 1500);

                    }

                    return true;
                }


                // Every other URL gets the default WVUCWebViewClient handling.
                return super.shouldOverrideUrlLoading(webView, url);
            }


        });
        mWebView.setWebChromeClient(new WVUCWebChromeClient(this) {


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes ownership of the callback, so the web view waits until
                // chooseAbove calls onReceiveValue on it.
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);

                long time = System.currentTimeMillis();
                // Progress 0 marks the start of a new load, so the render start time is reset for
                // it.
                if (progress == 0) {
                    RenderTimeUtil.getInstance().saveStartTime();
                }

                // Only the first time progress reaches 100 is reported. pageUrl here is the web
                // view's current URL, which can differ from the requested url after redirects.
                if (progress == 100 && pageLoadProgressFinishFlag == false) {
                    LeaderLog.i("TimeTest__WEBVIEW_LOAD_pageLoadProgressFinish：", String.valueOf(time - urlLoadStartTime));
                    pageLoadProgressFinishFlag = true;

                    String startType = "warmStart";
                    if (appStartTime > 0) {
                        startType = "coldStart";
                    }
                    UTHelper.commit("webviewLoad", "pageLoadProgressFinish","currentTime",time,"threadName",
                            AppInfoUtils.getCurrentProcessName(),
                            "intervalTime",(time - urlLoadStartTime),
                            "startType",startType,
                            "isSplash",SplashManager.containSplash(getApplicationContext()),
                            "preActivity",ActivityInfoProvider.getInstance().preActivityOrNull() == null ? null :
                                    ActivityInfoProvider.getInstance().preActivityOrNull().getLocalClassName(),
                                    "pageUrl",webView != null ? webView.getUrl() : null,
                                    "appApRecord", "appApRecord"
                            );

                }

            }


        });
        // Auto-unboxed; injection always stores a value here because getBooleanExtra returns a
        // primitive. Running after controlNavBar lets it win over the URL rule.
        if (showBack) {
            findViewById(R.id.web_title).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void takePhoto() {
        // The permission request is fired without waiting for its result; the chooser below opens
        // at once either way.
        PermissionUtils.phonePermission(this, 1);
        //指定照片保存路径（SD卡）
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
        String fileName = "IMG_"
            + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
            + ".jpg";
        File file = new File(path + fileName);
        // The authority must match the provider declared for WebFileProvider. The camera writes
        // the photo through this URI via EXTRA_OUTPUT.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + WebFileProvider.AUTHORITY_SUFFIX, file);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Gallery pick is the chooser's main intent and the camera capture is added as an extra
        // initial option, so both appear in one list.
        Intent chooser = Intent.createChooser(pickIntent, "Image Chooser");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,new Parcelable[]{captureIntent});
        startActivityForResult(chooser, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Chooser results go to the page's pending callback. Any other request code is forwarded
        // to the web view.
        if(requestCode == REQUEST_CODE) {
            if(mUploadCallbackAboveL != null){
                chooseAbove(resultCode, intent);
            }
            else{
                // Reached when no chooser request from the page is pending.
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }else {
            mWebView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void chooseAbove(int resultCode, Intent intent){
        LeaderLog.e(TAG,"返回调用方法--chooseAbove");
        // A gallery pick returns its URI in the intent data. A camera capture with EXTRA_OUTPUT
        // usually returns no data, so imageUri stands in for the result.
        if(RESULT_OK == resultCode){
            // Runs before the callback so a freshly taken photo is indexed by the media store.
            updatePhotos();
            if(intent != null){
                Uri result = intent.getData();
                if(result != null){
                    Uri[] results = new Uri[]{result};
                    for(Uri uri : results){
                        LeaderLog.e(TAG,"系统返回URI："+uri.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);
                }else{
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                }
            }else{
                LeaderLog.e(TAG,"自定义结果："+imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        }else{
            // Passing null tells the web view the selection was cancelled.
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Cleared so a later chooser result with no pending request shows the toast instead of
        // reusing an answered callback.
        mUploadCallbackAboveL = null;
    }
    //刷新相册,否则获取不到新插入的内容
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }


    /**
     * 根据URL控制导航栏显示
     */
    private void controlNavBar(String url) {
        // With no URL, the title bar keeps its layout visibility and both display flags stay true.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Set<String> querys = uri.getQueryParameterNames();
        String hiddenNavBarKey = "hiddenNavBar";
        // Only the hiddenNavBar parameter matters, and only "1" hides the bar. For example,
        // "?a=b&hiddenNavBar=1" hides it, "hiddenNavBar=0" shows it, and a URL without the
        // parameter leaves the flag at true.
        for (String key : querys) {
            if (!hiddenNavBarKey.equals(key)) {
                continue;
            }
            displayNavBarUrlControl = true;
            String values = uri.getQueryParameter(key);
            if ("1".equals(values)) {
                displayNavBarUrlControl = false;
            }
            break;
        }
        displayNavBar = displayNavBarUrlControl;
        // This visibility can later be overridden by showBack in initWebView and by page meta tags
        // in getMetaInfo.
        findViewById(R.id.web_title).setVisibility(displayNavBar ? View.VISIBLE : View.GONE);
    }

    private void loadUrl(String url) {

        mWebView.loadUrl(url);

    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity, and in onResume it is resumed before the
        // activity.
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
        // Steps back through the web view history first; the activity finishes only when back()
        // reports it could not go back.
        if (mWebView.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver-style removal throws IllegalArgumentException when nothing was
            // registered, for example when no login host was ever hit. Catching it lets the web
            // view still be destroyed.
            loginUrlInterceptHandler.unRegisterLoginReceiver();
        } catch (IllegalArgumentException notRegistered) {
            LeaderLog.exception(notRegistered);
        }
        // Destroyed before super.onDestroy, so the web view is released while the activity is
        // still intact.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * 获取W3C Meta标签
     * Get the W3C Meta tag
     */
    private void getMetaInfo() {
        if (mWebView == null) { return; }
        String script = WebviewUtil.getMetaDataScript();
        if (script == null) { return; }
        mWebView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The result is stored in WVMetaManager and then read back as JSON. No keys means
                // the page has none of the tags, so only the status bar is reset and the nav bar
                // is left as it is.
                WVMetaManager.getInstance().setMetaData(value);
                JSONObject meta = WVMetaManager.getInstance().getMetaData();
                if (!meta.keys().hasNext()) {
                    clearPreviousSetting();
                    return;
                }
                // An explicit meta tag wins: only "true" hides the bar, and any other value shows
                // it.
                if (meta.has(META_KEY_HIDE_NAV_BAR)) {
                    boolean hide = "true".equals(meta.optString(META_KEY_HIDE_NAV_BAR, "false"));
                    findViewById(R.id.web_title).setVisibility(hide ? View.GONE : View.VISIBLE);
                } else if (displayNavBarUrlControl) {
                    findViewById(R.id.web_title).setVisibility(View.VISIBLE);
                }
                // Only "true" makes the status bar transparent, and the return then skips the
                // reset below.
                if (meta.has(META_KEY_HIDE_STATUS_BAR)) {
                    String v = meta.optString(META_KEY_HIDE_STATUS_BAR, "false");
                    if ("true".equals(v)) {
                        transparentStatusBar();
                        return;
                    }
                }

                // Resets the status bar so a transparent setting from a previous page does not
                // carry over.
                clearPreviousSetting();
            }
        });
    }

    /**
     * 设置沉浸式状态栏
     */
    private void transparentStatusBar() {
        StatusBarUtil.transparentStatusBar(this);
        View rootView = getWindow().getDecorView();
        View contentView = rootView.findViewById(R.id.webview_layout);
        // Turning off fits-system-windows lets the page draw under the transparent status bar.
        contentView.setFitsSystemWindows(false);
    }

    /**
     * 清除沉浸式状态栏
     */
    private void clearPreviousSetting() {
        StatusBarUtil.setLightThemeTranslucent(this, Color.WHITE);
        View rootView = getWindow().getDecorView();
        View contentView = rootView.findViewById(R.id.webview_layout);
        // The content is laid out below the status bar again.
        contentView.setFitsSystemWindows(true);
    }

    /**
     * 设置标题中间内容及返回按钮的显示
     */
    private void controlNavBarBack(WebView webView) {
        titleView.setText(webView.getTitle());
        // The back button is hidden only when the web view has no history and at most one activity
        // is counted. For example, when another activity opened this one (count 2), the button
        // shows even on the first page.
        if (!mWebView.canGoBack()&&ActivityInfoProvider.getInstance().activityCount()<=1) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
    }
}
