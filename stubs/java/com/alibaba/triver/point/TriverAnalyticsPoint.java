// Stand-in for the Triver SDK's analytics extension point (outside SDK).
package com.alibaba.triver.point;

import android.app.Activity;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.node.Node;

public interface TriverAnalyticsPoint extends Extension {
    void showPrefetchActivity(Activity activity, Node node);
}
