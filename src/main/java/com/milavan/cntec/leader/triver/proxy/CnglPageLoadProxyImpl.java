/*
 * Reworks each page's title bar after the base class has attached it. It removes the share and
 * complaints menu items, clears the right-side buttons and removes the home action. It then
 * returns the same bar the base class built.
 */
package com.milavan.cntec.leader.triver.proxy;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;
import com.alibaba.triver.kit.widget.action.PubBackAction;
import com.alibaba.triver.kit.widget.action.PubHomeAction;

public class CnglPageLoadProxyImpl extends PageLoadProxyImpl {
    @Override
    public ITitleBar attachPage(ITitleBar titleBar, Page page) {
        ITitleBar titBar = super.attachPage(titleBar,page);

        IMenuAction menuAction = titBar.getAction(IMenuAction.class);
        PubHomeAction homeAction = titBar.getAction(PubHomeAction.class);
        PubBackAction backAction = titBar.getAction(PubBackAction.class);

        // When the bar has no menu action, only the two item removals are skipped; the right
        // buttons are still cleared and the home action is still removed.
        if (menuAction != null) {

            menuAction.removeItem(IMenuAction.MENU_TYPE.SHARE);
            menuAction.removeItem(IMenuAction.MENU_TYPE.COMPLAINTS);
        }

        titBar.clearRightButtons();
        titBar.removeAction(homeAction);
        return titBar;
    }
}
