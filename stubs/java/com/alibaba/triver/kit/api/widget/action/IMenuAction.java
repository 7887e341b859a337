// Stand-in for the Triver SDK's title-bar menu action (outside SDK).
package com.alibaba.triver.kit.api.widget.action;

public interface IMenuAction {
    enum MENU_TYPE {
        SHARE, COMPLAINTS
    }

    void removeItem(MENU_TYPE type);
}
