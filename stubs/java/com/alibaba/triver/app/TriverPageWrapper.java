// Stand-in for the Triver SDK's page wrapper: a container page seen as a kit Page (outside SDK).
package com.alibaba.triver.app;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;

public class TriverPageWrapper implements Page {
    private final TinyApp app;

    public TriverPageWrapper(com.alibaba.ariver.app.api.Page page, TinyApp app) {
        this.app = app;
    }

    @Override
    public TinyApp getApp() {
        return app;
    }
}
