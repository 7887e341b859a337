// Stand-in for the Triver SDK's page window settings (outside SDK).
package com.alibaba.triver.kit.api.model;

public class WindowInfoModel {
    public boolean translucent;
    public boolean navigationBarForceEnable;
}
