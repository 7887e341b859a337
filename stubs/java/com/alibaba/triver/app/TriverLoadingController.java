// Stand-in for the Triver SDK's loading controller (outside SDK).
package com.alibaba.triver.app;

import com.alibaba.ariver.kernel.api.extension.Extension;

public class TriverLoadingController {
    public interface DowngradePoint extends Extension {
        void downgradeTo(String url);
    }
}
