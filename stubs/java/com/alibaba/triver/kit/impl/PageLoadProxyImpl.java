// Stand-in for the Triver SDK's default page-load proxy: gives a page's title bar the back, home and menu actions (outside SDK).
package com.alibaba.triver.kit.impl;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.widget.action.PubBackAction;
import com.alibaba.triver.kit.widget.action.PubHomeAction;

public class PageLoadProxyImpl implements IPageLoadProxy {
    @Override
    public ITitleBar attachPage(ITitleBar titleBar, Page page) {
        if (titleBar.getAction(PubBackAction.class) == null) {
            titleBar.addAction(new PubBackAction());
        }
        if (titleBar.getAction(PubHomeAction.class) == null) {
            titleBar.addAction(new PubHomeAction());
        }
        return titleBar;
    }
}
