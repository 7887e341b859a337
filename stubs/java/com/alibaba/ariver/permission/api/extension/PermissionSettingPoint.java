// Stand-in for the Ariver container's permission-settings extension point (outside SDK).
package com.alibaba.ariver.permission.api.extension;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PermissionSettingPoint extends Extension {
    boolean openSetting(App app);
}
