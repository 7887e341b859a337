// Stand-in for the Triver SDK's stored app-info row (outside SDK).
package com.alibaba.triver.appinfo.storage;

import com.alibaba.ariver.resource.api.models.AppModel;

public class AppInfoDao {
    public AppModel appInfo;
    public long lastRequestTimeStamp;
}
