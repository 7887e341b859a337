// Stand-in for the Ariver container's page node (outside SDK).
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.api.node.DataNode;

public interface Page extends DataNode {
    App getApp();

    PageContext getPageContext();

    int getPageId();

    String getOriginalURI();

    String getPageURI();

    void backPressed();
}
