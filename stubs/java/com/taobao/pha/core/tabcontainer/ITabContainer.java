// Stand-in for PHA's tab container (outside SDK).
package com.taobao.pha.core.tabcontainer;

public interface ITabContainer {
    void onDestroy();
}
