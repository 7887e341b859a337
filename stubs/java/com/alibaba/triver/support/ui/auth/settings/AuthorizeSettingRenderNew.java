// Stand-in for the Triver SDK's newer authorize-settings render (outside SDK; absent from the tree): lists the app's scopes
// (StatusGetter) as text.
package com.alibaba.triver.support.ui.auth.settings;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

public class AuthorizeSettingRenderNew extends BaseRenderImpl {
    private final Page page;
    private final TextView view;

    public AuthorizeSettingRenderNew(RVEngine engine, Activity activity, Page page, CreateParams params) {
        super(engine, activity, page, params);
        this.page = page;
        this.view = new TextView(activity);
    }

    @Override
    public void init() {
    }

    @Override
    public void load(LoadParams loadParams) {
        StringBuilder text = new StringBuilder();
        AppModel appModel = page == null || page.getApp() == null ? null : page.getApp().getData(AppModel.class);
        for (StatusItemEntity item : StatusGetter.get(appModel, null)) {
            text.append(item.displayName).append(item.hasAccess ? " ✓" : " ✗").append('\n');
        }
        view.setText(text);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showErrorView(View errorView) {
    }

    @Override
    public int getPageId() {
        return page == null ? 0 : page.getPageId();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void setScrollChangedCallback(ScrollChangedCallback scrollChangedCallback) {
    }

    @Override
    public int getScrollY() {
        return 0;
    }

    @Override
    public Bitmap getCapture(int maxHeight) {
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        return null;
    }
}
