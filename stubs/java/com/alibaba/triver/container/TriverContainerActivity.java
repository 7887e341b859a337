// Stand-in for the Triver mini-app container screen (outside SDK): shows one app (id, current page
// URL and the render the engine makes for it); JS-API calls of its pages go through
// BridgeDispatcher.
package com.alibaba.triver.container;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineFactory;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;

import java.util.HashMap;
import java.util.Map;

public class TriverContainerActivity extends Activity implements AppNode.PageListener {
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_START_PARAMS = "startParams";
    private static final String TAG = "TriverContainer";

    private AppNode app;
    private RVEngine engine;
    private TextView titleView;
    private TextView urlView;
    private TextView statusView;
    private FrameLayout renderContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        Bundle startParams = getIntent().getBundleExtra(EXTRA_START_PARAMS);
        if (startParams == null) {
            startParams = new Bundle();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        urlView = new TextView(this);
        statusView = new TextView(this);
        renderContainer = new FrameLayout(this);
        root.addView(titleView);
        root.addView(urlView);
        root.addView(statusView);
        root.addView(renderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        titleView.setText(appId);

        AppManager appManager = RVProxy.get(AppManager.class);
        if (appManager == null) {
            statusView.setText("container not initialised");
            return;
        }
        App started = appManager.startApp(appId, startParams, new Bundle());
        if (!(started instanceof AppNode)) {
            finish();
            return;
        }
        app = (AppNode) started;
        app.bindActivity(this, this);
        onPageChanged(app, app.getActivePage());
        Map<String, Object> preloadParams = new HashMap<>();
        preloadParams.put("appId", appId);
        preloadParams.put("app", app);
        PreloadScheduler.getInstance().preLoad(preloadParams, PreloadScheduler.PointType.CREATE_APP);
        startEngine(startParams);
    }

    private void startEngine(final Bundle startParams) {
        EngineFactory factory = RVProxy.get(EngineFactory.class);
        if (factory == null) {
            statusView.setText("no engine");
            return;
        }
        try {
            engine = factory.createEngine(app.getAppId(), app);
            engine.init(new InitParams(startParams, app.getSceneParams()), new EngineInitCallback() {
                @Override
                public void initResult(boolean success, String message) {
                    statusView.setText(message);
                    if (success) {
                        createRender(startParams);
                    }
                }
            });
        } catch (Throwable e) {
            RVLogger.e(TAG, "engine failed", e);
            statusView.setText("engine failed: " + e);
        }
    }

    private void createRender(Bundle startParams) {
        Page page = app.getActivePage();
        Render render = engine.createRender(this, page, new CreateParams(page == null ? null : page.getPageURI(), startParams));
        if (render != null && render.getView() != null) {
            renderContainer.removeAllViews();
            renderContainer.addView(render.getView());
        }
    }

    public App getApp() {
        return app;
    }

    public RVEngine getEngine() {
        return engine;
    }

    @Override
    public void onPageChanged(App app, Page activePage) {
        if (activePage == null) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        urlView.setText(activePage.getPageURI());
    }

    @Override
    public void onBackPressed() {
        if (app != null && !app.isDestroyed()) {
            app.popPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engine != null) {
            engine.destroy();
        }
        if (app != null && !app.isDestroyed()) {
            app.exit();
        }
        if (app != null) {
            Map<String, Object> preloadParams = new HashMap<>();
            preloadParams.put("appId", app.getAppId());
            PreloadScheduler.getInstance().preLoad(preloadParams, PreloadScheduler.PointType.CLOSE_APP);
        }
    }

    public View getRenderContainer() {
        return renderContainer;
    }
}
