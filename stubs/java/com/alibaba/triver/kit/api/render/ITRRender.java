// Stand-in for the Triver SDK's render interface with script evaluation (outside SDK).
package com.alibaba.triver.kit.api.render;

public interface ITRRender {
    void evaluateJavascript(String script);
}
