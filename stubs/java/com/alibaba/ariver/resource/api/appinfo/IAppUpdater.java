// Stand-in for the Ariver container's app-info updater (outside SDK).
package com.alibaba.ariver.resource.api.appinfo;

public interface IAppUpdater {
    void updateApp(UpdateAppParam param, UpdateAppCallback callback);
}
