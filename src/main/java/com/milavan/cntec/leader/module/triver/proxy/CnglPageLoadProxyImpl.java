/*
 * Trims the title bar that the parent builds for each page. After the default attach, it removes
 * the share and complaints menu items, every right-hand button and the home action.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;
import com.alibaba.triver.kit.widget.action.PubBackAction;
import com.alibaba.triver.kit.widget.action.PubHomeAction;

/**
 * customize the page
 */
public class CnglPageLoadProxyImpl extends PageLoadProxyImpl {
    @Override
    public ITitleBar attachPage(ITitleBar titleBar, Page page) {
        // The parent must attach first, so that the actions exist to be looked up and removed
        // below.
        titleBar = super.attachPage(titleBar, page);

        IMenuAction menuAction = titleBar.getAction(IMenuAction.class);
        PubHomeAction homeAction = titleBar.getAction(PubHomeAction.class);
        PubBackAction backAction = titleBar.getAction(PubBackAction.class);

        // The menu action may not be present, so its items are removed only when it was found.
        if (menuAction != null) {
            menuAction.removeItem(IMenuAction.MENU_TYPE.SHARE);
            menuAction.removeItem(IMenuAction.MENU_TYPE.COMPLAINTS);
        }
        titleBar.clearRightButtons();
        titleBar.removeAction(homeAction);


        return titleBar;
    }
}
