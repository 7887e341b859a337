// Stand-in for PHA's tab container config (outside SDK).
package com.taobao.pha.core.tabcontainer;

public interface ITabContainerConfig {
    boolean enableInitCheck();

    int initCheckTimeout();
}
