// Stand-in for the Ariver container's gateway helper (outside SDK): whether a JS API of an app
// needs the user's authorization. The stand-in host treats every app as needing it.
package com.alibaba.ariver.jsapi.mtop;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.AppModel;

public class MtopHeadUtils {
    public static boolean needAuth(App app, AppModel appModel, String pluginId) {
        return true;
    }
}
