/*
 * Shows a native page of authorization scopes, each row with a switch, and pushes the user's
 * changes through StatusUpdater. The constructor configures the page window and inflates an empty
 * root. load validates the AppModel, sets the title, fetches the items off the main thread with
 * StatusGetter, then builds one row per item. A switch click flips the item's hasAccess and
 * records its index; onPause sends the recorded items and onDestroy sends the whole list. Both
 * sends happen only after a non-empty list has loaded, since only then is mUpdater created.
 */
package com.alibaba.triver.support.ui.auth.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.triver.kit.api.model.WindowInfoModel;
import com.alibaba.triver.kit.api.utils.InternationalUtil;
import com.alibaba.triver.kit.api.utils.TriverToastUtils;
import com.alibaba.triver.support.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class AuthorizeSettingRender extends BaseRenderImpl {

    private static final String TAG = "AriverTriver:AuthorizeSetting";

    private StatusUpdater mUpdater;

    /**
     * Starts empty and is replaced by the loaded list; each row's tag is its index here, so the
     * order must stay fixed once rows exist.
     */
    private List<StatusItemEntity> mData = new ArrayList<>();

    private View mRootView;

    /**
     * Indexes of toggled rows; as a set, a row toggled twice is listed once, and its current
     * hasAccess is what onPause sends.
     */
    private Set<Integer> mChangedIndexSet = new HashSet<>();

    /**
     * Reads the index that createItem stored as the view's tag, flips the entity in place, and
     * swaps the switch drawable to match the new value.
     */
    private View.OnClickListener mSwitchChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int)v.getTag();
            StatusItemEntity statusItemEntity = mData.get(index);
            if (statusItemEntity.hasAccess) {
                statusItemEntity.hasAccess = false;
                v.setBackgroundResource(R.drawable.triver_authorize_set_off);
            } else {
                statusItemEntity.hasAccess = true;
                v.setBackgroundResource(R.drawable.triver_authorize_set_on);
            }
            mChangedIndexSet.add(index);
        }
    };

    /**
     * Each update result is only logged; a failure leaves the switches as the user set them.
     */
    private StatusUpdater.Callback mStatusUpdater = new StatusUpdater.Callback() {
        @Override
        public void onResult(boolean success, String msg) {
            RVLogger.d(TAG, "update local authorize settings:" + success);
        }
    };

    protected Page mPage;
    private int mPageId;

    /**
     * dataNode must be a Page, since it is cast directly. A missing WindowInfoModel is created and
     * stored on the page, so the forced flags (not translucent, navigation bar on) are kept there.
     */
    public AuthorizeSettingRender(RVEngine engine, Activity activity, DataNode dataNode, CreateParams params) {
        super(engine, activity, dataNode, params);
        mPage = (Page)dataNode;
        WindowInfoModel windowInfoModel = mPage.getData(WindowInfoModel.class);
        if (windowInfoModel == null) {
            windowInfoModel = new WindowInfoModel();
            mPage.setData(WindowInfoModel.class, windowInfoModel);
        }
        windowInfoModel.translucent = false;
        windowInfoModel.navigationBarForceEnable = true;
        mPageId = mPage.getPageId();

        mRootView = View.inflate(getActivity(), R.layout.triver_view_authorize_setting, null);
    }

    @Override
    protected void onDestroy() {
        // Skipped when loading failed or returned nothing, because mUpdater is set only on a
        // non-empty result; otherwise every item is sent, changed or not.
        if (null != mUpdater) {
            if (null != mData && !mData.isEmpty()) {
                mUpdater.update(mData, mStatusUpdater);
            }
        }
    }

    @Override
    public void init() {

    }

    /**
     * Inflates one row with no parent, and setData attaches it. The position tag, boxed as
     * Integer, is what the click listener casts back to int.
     */
    private View createItem(int position, StatusItemEntity item) {

        View itemView = View.inflate(getActivity(), R.layout.triver_view_authorize_item, null);

        TextView scopeName = (TextView)itemView.findViewById(R.id.triver_scope_name);
        scopeName.setText(item.displayName);

        ImageView switchView = (ImageView)itemView.findViewById(R.id.triver_switch_view);
        if (item.hasAccess) {
            switchView.setBackgroundResource(R.drawable.triver_authorize_set_on);
        } else {
            switchView.setBackgroundResource(R.drawable.triver_authorize_set_off);
        }
        switchView.setOnClickListener(mSwitchChangeListener);
        switchView.setTag(Integer.valueOf(position));

        return itemView;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void load(LoadParams loadParams) {
        super.load(loadParams);

        // Without an AppModel the page shows an error toast, closes itself if an App exists, and
        // returns before any background work starts.
        final AppModel appModel = null == mPage.getApp() ? null : (AppModel)mPage.getApp().getData(AppModel.class);
        if (null == appModel) {
            TriverToastUtils.showToast(getActivity(), InternationalUtil.getString(mPage, R.string.triver_get_scope_info_error));
            if (mPage.getApp() != null) {
                mPage.getApp().popPage(null);
            }
            return;
        }

        if (mPage != null && mPage.getPageContext() != null) {
            TitleBar titleBar = mPage.getPageContext().getTitleBar();
            if (titleBar != null) {
                titleBar.setTitle(InternationalUtil.getString(mPage, R.string.triver_scope_setting), null, null, null, false);
            }
        }

        // StatusGetter runs on the shared thread pool; onPostExecute then runs on the main thread,
        // where rows can be added to the view.
        new AsyncTask<Void, Void, List<StatusItemEntity>>() {
            @Override
            protected List<StatusItemEntity> doInBackground(Void... params) {
                DynamicPluginInfo info = mPage != null && mPage.getApp() != null ? mPage.getApp().getData(DynamicPluginInfo.class) : null;
                return StatusGetter.get(appModel, info);
            }

            @Override
            protected void onPostExecute(List<StatusItemEntity> statusItemEntities) {
                // A null or empty result shows the same error toast and leaves mUpdater null,
                // which turns off later updates.
                if (null == statusItemEntities || statusItemEntities.isEmpty()) {
                    TriverToastUtils.showToast(getActivity(), InternationalUtil.getString(mPage, R.string.triver_get_scope_info_error));
                } else {
                    mUpdater = new StatusUpdater(mPage.getApp());
                    mData = statusItemEntities;
                    setData(mData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Appends rows in list order, so row i carries tag i and maps to result.get(i).
     */
    private void setData(List<StatusItemEntity> result) {
        LinearLayout contentLayout = (LinearLayout)mRootView.findViewById(R.id.setting_content);
        int i = 0;
        for (int size = result.size(); i < size; i++) {
            StatusItemEntity item = result.get(i);
            contentLayout.addView(createItem(i, item),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void showErrorView(View errorView) {

    }

    @Override
    public int getPageId() {
        return mPageId;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Builds the list from the recorded indexes. The set only grows, so each pause sends every
        // item toggled since the page loaded.
        if (null != mUpdater) {
            if (!mChangedIndexSet.isEmpty()) {
                List<StatusItemEntity> updatedItems = new ArrayList<>();
                for (Integer index : mChangedIndexSet) {
                    StatusItemEntity item = mData.get(index);
                    if (null != item) {
                        updatedItems.add(item);
                    }
                }

                mUpdater.update(updatedItems, mStatusUpdater);
            }
        }
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {

    }

    /**
     * This render has no scrolling, capture or bridge: the scroll position is always 0, and
     * capture and bridge are null.
     */
    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    @Nullable
    public Bitmap getCapture(int maxHeight) {
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }
}
