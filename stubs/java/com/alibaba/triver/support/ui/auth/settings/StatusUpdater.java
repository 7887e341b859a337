// Stand-in for the Triver SDK's authorization status writer (outside SDK; absent from the tree).
package com.alibaba.triver.support.ui.auth.settings;

import com.alibaba.ariver.app.api.App;

import java.util.List;

public class StatusUpdater {
    public interface Callback {
        void onResult(boolean success, String message);
    }

    private final App app;

    public StatusUpdater(App app) {
        this.app = app;
    }

    public void update(List<StatusItemEntity> items, Callback callback) {
        if (app == null || app.getAppId() == null) {
            if (callback != null) {
                callback.onResult(false, "no app");
            }
            return;
        }
        for (StatusItemEntity item : items) {
            StatusGetter.put(app.getAppId(), item);
        }
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
}
