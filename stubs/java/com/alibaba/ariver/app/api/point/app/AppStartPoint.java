// Stand-in for the Ariver container's app-start extension point (outside SDK).
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppStartPoint extends Extension {
    void onAppStart(App app);
}
