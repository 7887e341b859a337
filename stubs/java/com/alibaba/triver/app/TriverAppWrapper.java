// Stand-in for the Triver SDK's app wrapper: a container app seen as a TinyApp (outside SDK).
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.TinyApp;

public class TriverAppWrapper implements TinyApp {
    private final App app;

    public TriverAppWrapper(App app) {
        this.app = app;
    }

    private AppModel model() {
        return app == null ? null : app.getData(AppModel.class);
    }

    @Override
    public String getAppId() {
        return app == null ? null : app.getAppId();
    }

    @Override
    public String getAppName() {
        AppModel model = model();
        return model == null || model.getAppInfoModel() == null ? null : model.getAppInfoModel().getName();
    }

    @Override
    public String getAppLogo() {
        AppModel model = model();
        return model == null || model.getAppInfoModel() == null ? null : model.getAppInfoModel().getLogo();
    }

    @Override
    public String getAppVersion() {
        AppModel model = model();
        return model == null ? null : model.getAppVersion();
    }

    @Override
    public String getStartUrl() {
        return app == null || app.getStartParams() == null ? null : app.getStartParams().getString("url");
    }
}
