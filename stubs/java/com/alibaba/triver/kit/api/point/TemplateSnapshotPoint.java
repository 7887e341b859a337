// Stand-in for the Triver SDK's template snapshot extension point (outside SDK).
package com.alibaba.triver.kit.api.point;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.triver.kit.api.render.ITRRender;

public interface TemplateSnapshotPoint extends Extension {
    void renderReady(ITRRender render);

    void workerStart();
}
