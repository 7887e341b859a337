// Stand-in for the Ariver container's app-destroy extension point (outside SDK).
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppDestroyPoint extends Extension {
    void onAppDestroy(App app);
}
