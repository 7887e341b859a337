// Stand-in for the Triver SDK's app info as the app-info server returns it (outside SDK; absent from the tree).
package com.alibaba.triver.appinfo.channel;

import com.alibaba.ariver.resource.api.models.AppModel;

public class TriverAppModel extends AppModel {
    public boolean success;
    public String errorCode;
    public String errorMsg;
}
