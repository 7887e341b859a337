/*
 * Hosts a Weex page reached through the "/go/weex" route. onCreate takes the injected url, or the
 * "url" extra, picks the bundle URL by scheme, and has loadWXfromService create a WXSDKInstance
 * that renders it asynchronously. The instance calls back onViewCreated, which swaps the rendered
 * view into the container, and the activity lifecycle events are forwarded to the instance. The
 * latest created page is kept in a static field, and setters store go-back, alias and JS callback
 * values given by callers.
 */
package com.milavan.cntec.leader.module.weex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.bussines.privacy.PrivacyTypeEnum;
import com.milavan.cntec.leader.utils.DeviceUtils;
import com.milavan.cntec.leader.utils.StringUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

@Route(path = "/go/weex")
public class CNGLWeexPageActivity extends FragmentActivity implements IWXRenderListener {

    private String TAG = this.getClass().getSimpleName();


    private Context context;


    /* 当前实例 */
    private WXSDKInstance mInstance;

    private ViewGroup mContainer;
    private TextView mError;
    private View mReload;
    private View mWAView;

    /**
     * Render options passed to each renderByUrl call, holding "bundleUrl" and "urlParams"; the
     * latter is paramStr, which stays null when no "param" extra was given.
     */
    private HashMap mConfigMap = new HashMap<String, Object>();


    /* 存储页面参数 */
    private String paramStr;
    private Uri mUri;

    /**
     * The go-back catcher id and callback start as empty strings and change only through their
     * setters, and the getters below return them.
     */
    private String nativeGoBackCatcherId = "";
    private String nativeGoBackCatcherCallback = "";
    private boolean nativeGoBackCatcher = false;
    private boolean comeBackHandler = false;



    private boolean isActive = false;
    private String aliasName = "";

    /**
     * The bundle URL last loaded; reLoad re-renders it and does nothing while it is still empty,
     * for example after a scheme other than http, https or file.
     */
    private String mLastUrl = "";

    @Autowired
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before url is read, because it fills url from the "url" extra.
        ARouter.getInstance().inject(this);
        this.context = this;

        setContentView(R.layout.cngl_wx_activity_wxpage);
        // Registers this page as the current one before any early return, so onDestroy can match
        // and clear it.
        CNGLWeexPageActivity.setCurrentWxPageActivity(this);
        initUIAndData();
        // With no url the page keeps its bare layout and no Weex instance is created.
        if(StringUtils.isEmpty(url)){
            return;
        }
        mUri = Uri.parse(url);

        // A "url" extra, when present, replaces mUri; injection reads the same key, so it normally
        // equals url.
        Bundle bundle = getIntent().getExtras();
        String renderUrl = null;
        if (bundle != null) {
            paramStr = bundle.getString("param");
            renderUrl = bundle.getString("url");
            if (renderUrl != null) {
                mConfigMap.put("bundleUrl", renderUrl);
                mUri = Uri.parse(renderUrl);
            }
        }else{
            if (mUri != null)
                mConfigMap.put("bundleUrl", mUri.toString());
            else {
                mConfigMap.put("bundleUrl", "");
            }
        }


        // Stops before rendering when the Weex runtime reports that it is not supported.
        if (!WXEnvironment.isSupport()) {
            return;
        }

        if (mUri == null) {
            Toast.makeText(this, "the uri is empty!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initUIAndData();
        // NOTE: 如果是远程页面，则远程页面中js文件描述使用该url来标记，
        if (TextUtils.equals("http", mUri.getScheme()) || TextUtils.equals("https", mUri.getScheme())) {
            String tmpUrl = mUri.getQueryParameter("_wx_tpl");
            if (TextUtils.isEmpty(tmpUrl)) {
                tmpUrl = mUri.toString();
            }
            mLastUrl = tmpUrl;
            loadWXfromService(tmpUrl);
        } else if (TextUtils.equals("file", mUri.getScheme())) {
            mLastUrl = mUri.toString();
            loadWXfromService(mLastUrl);
        }

        // The create event is forwarded only when one of the loads above made an instance.
        if (mInstance != null) {
            mInstance.onActivityCreate();
        }

        //首先校验，是否有定位权限！
        PrivacyManager.getInstance().requestPermission(CNGLWeexPageActivity.this, PrivacyTypeEnum.ACCESS_FINE_LOCATION, new PrivacyManager.PermissionRequestCallBack() {
            @Override
            public void resultCallBack(Boolean isSuccess) {

            }
        }, true);


    }


    /**
     * Looks up the container, error label and reload view; onViewCreated and the reload click
     * depend on these being set first.
     */
    private void initUIAndData() {
        mContainer = (ViewGroup) findViewById(R.id.st_wx_page_container);
        mReload = findViewById(R.id.ll_reload);
        mReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reLoad();

            }
        });
        mError = (TextView) findViewById(R.id.tv_error);
    }

    /**
     * Destroys any earlier instance so only one renders into this page, and registers this
     * activity as the render listener before rendering so that onViewCreated receives the view.
     */
    private void loadWXfromService(String url) {
        if (mInstance != null) {
            mInstance.destroy();
        }
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        mConfigMap.put("urlParams", paramStr);
        mConfigMap.put("bundleUrl", url);

        // The page name is "weex" and the render appends asynchronously; the reload view is hidden
        // right after.
        mInstance.renderByUrl("weex", url, mConfigMap, null, WXRenderStrategy.APPEND_ASYNC);
        if (mReload != null) {
            mReload.setVisibility(View.GONE);
        }
    }

    /**
     * Re-renders mLastUrl on the existing instance, using that URL as the page name and the screen
     * size as the render size; rendering is skipped when there is no instance or URL, yet the
     * reload view is hidden either way.
     */
    private void reLoad() {
        if (mInstance != null && !TextUtils.isEmpty(mLastUrl)) {
            mConfigMap.put("urlParams", paramStr);
            mConfigMap.put("bundleUrl", mLastUrl);
            mInstance.renderByUrl(mLastUrl, mLastUrl, mConfigMap, null, DeviceUtils.getScreenWidth(getApplicationContext()),
                    DeviceUtils.getScreenHeight(getApplicationContext()), WXRenderStrategy.APPEND_ASYNC);
        }
        if (mReload != null) {
            mReload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        // Clears the static reference only while it still points here, so a newer page set in the
        // meantime stays current.
        if (wxPageActivityInstance == this) {
            setCurrentWxPageActivity(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public static Activity getCurrentWxPageActivity() {
        return wxPageActivityInstance;
    }

    /**
     * Each new page's onCreate overwrites this, so it holds the most recently created page.
     */
    public static void setCurrentWxPageActivity(Activity activity) {
        wxPageActivityInstance = activity;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Removes the earlier rendered view only if it is still a child of the container, so a
        // re-render does not stack views; addView below needs mContainer set by initUIAndData.
        if (mWAView != null && mContainer != null && mWAView.getParent() == mContainer) {
            mContainer.removeView(mWAView);
        }
        mWAView = view;
        mContainer.addView(mWAView);
        mContainer.requestLayout();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String s, String s1) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Exceptions from the forwarded pause are printed, so they do not escape onPause.
        try {
            if (mInstance != null) {
                mInstance.onActivityPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int mBackPressCounts = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always finishes the page and returns true, so the default key handling does
        // not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int mRetryTimes = 0;

    public void setNativeGoBackCatcher(boolean isNative){
        nativeGoBackCatcher = isNative;
    }

    public void setComeBackHandler(boolean isNative){
        comeBackHandler = isNative;
    }

    private void back() {
        finish();
    }

    public static Activity wxPageActivityInstance;

    public CNGLWeexPageActivity() {

    }


    public String getNativeGoBackCatcherId() {
        return nativeGoBackCatcherId;
    }

    public String getNativeGoBackCatcherCallback() {
        return nativeGoBackCatcherCallback;
    }

    protected JSCallback photoNavigatorJSCallback;

    public void setNativeGoBackCatcherId(String nativeGoBackCatcherId) {
        this.nativeGoBackCatcherId = nativeGoBackCatcherId;
    }

    public void setNativeGoBackCatcherCallback(String nativeGoBackCatcherCallback) {
        this.nativeGoBackCatcherCallback = nativeGoBackCatcherCallback;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setNavigatorJSCallback(JSCallback callback) {
        photoNavigatorJSCallback = callback;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
