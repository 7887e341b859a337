// Stand-in for the Triver SDK's permission-settings extension (outside SDK): the stand-in host has
// no settings screen, so it never handles the request.
package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.permission.api.extension.PermissionSettingPoint;

public class PermissionSettingPointImpl implements PermissionSettingPoint {
    @Override
    public boolean openSetting(App app) {
        return false;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
