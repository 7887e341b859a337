/*
 * Keyboard page that runs its setup in onCreate. On each resume it clears its search-guide
 * tracking and reloads the tabs only when a reload has been flagged.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class WDIMETestView extends KeyboardBaseView {
    /**
     * Elevation levels, one for each overlay kind passed to the toggle hooks.
     */
    private static final int WINDOW_ELEVATION_EMPTY = 1;
    private static final int WINDOW_ELEVATION_ERROR = 2;
    private static final int WINDOW_ELEVATION_DETAIL = 3;
    private static final int WINDOW_ELEVATION_LOGIN = 4;
    private static final int WINDOW_ELEVATION_GUIDE = 5;
    private static final int WINDOW_ELEVATION_SEARCH_GUIDE = 6;
    private static final int WINDOW_ELEVATION_SHARE_GUIDE = 7;

    /**
     * Cache name for this page's goods data.
     */
    private static final String CACHE_NAME = "IME_GOODS";

    private RecyclerView mRecyclerView;

    private RecyclerView mTabRecyclerView;

    // 判断是否需要显示搜索提示遮罩层
    private int mHorizontalScrolledDistance = 0;
    private int TRIGGER_GUIDE_SCROLL_COUNT = 5;
    private boolean mHasShowSearchGuide = false;

    private String mQrCacheDirPath;
    private String mQrImgTemp;
    private boolean mAllChecked = false;
    private boolean mReloadTab = false;
    private RecyclerView recyclerView;

    public WDIMETestView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before initTab, so each request causes only one reload.
        if (mReloadTab) {
            mReloadTab = false;
            initTab();
        }
        // Each resume starts the guide tracking from zero, so the search guide can be shown again.
        mHasShowSearchGuide = false;
        mHorizontalScrolledDistance = 0;
    }

    @Override
    protected void onUserChanged(boolean isLogin) {
        super.onUserChanged(isLogin);
    }

    @Override
    protected void onSuggestRefresh() {
        super.onSuggestRefresh();
    }

    /**
     * Looks for ".gif" anywhere in the string, case-sensitively: "a.gif?x=1" matches but "a.GIF"
     * does not. Null or empty input returns false.
     */
    private boolean isGif(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if (Pattern.compile("\\.gif").matcher(url).find()) {
            return true;
        }
        return false;
    }

    private void initView() {


    }


    private void initTab() {

    }

    private void initEvent() {


    }

}
