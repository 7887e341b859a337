// Stand-in for the Ariver container's app factory proxy (outside SDK).
package com.alibaba.ariver.app.proxy;

import com.alibaba.ariver.app.AppNode;

public interface RVAppFactory {
    AppNode createApp();
}
