// Stand-in for the Ariver container's push-window extension point (outside SDK): asked before an
// app opens a new page; true keeps the page from being pushed.
package com.alibaba.ariver.app.api.point.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PushWindowPoint extends Extension {
    boolean interceptPushWindow(Page fromPage, String url, Bundle startParams);
}
