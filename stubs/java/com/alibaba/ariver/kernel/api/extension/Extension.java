// Stand-in for the Ariver container's extension base interface (outside SDK).
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    void onInitialized();

    void onFinalized();
}
