// Stand-in for the Triver SDK's render interface with script evaluation (outside SDK).
package com.alibaba.triver.kit.api.render;

import android.webkit.ValueCallback;

public interface ITRRender {
    void evaluateJavascript(String script, ValueCallback<String> callback);
}
