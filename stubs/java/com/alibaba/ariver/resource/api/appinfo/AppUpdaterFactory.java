// Stand-in for the Ariver container's app-updater factory (outside SDK): the stand-in host has no
// app-info server, so an update ends in an error.
package com.alibaba.ariver.resource.api.appinfo;

import android.os.Bundle;

public class AppUpdaterFactory {
    public static class Rule {
    }

    public static IAppUpdater createUpdater(String appId, Bundle extras) {
        return new IAppUpdater() {
            @Override
            public void updateApp(UpdateAppParam param, UpdateAppCallback callback) {
                if (callback != null) {
                    callback.onError(new UpdateAppException("NO_APP_INFO_SERVER", "no app-info server for " + param.getAppId()));
                }
            }
        };
    }
}
