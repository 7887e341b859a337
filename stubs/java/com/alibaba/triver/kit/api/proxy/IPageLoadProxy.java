// Stand-in for the Triver SDK's page-load proxy interface (title bar of a page) (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.widget.ITitleBar;

public interface IPageLoadProxy {
    ITitleBar attachPage(ITitleBar titleBar, Page page);
}
