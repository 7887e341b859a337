// Stand-in for the Ariver container's page snapshot proxy (outside SDK).
package com.alibaba.ariver.resource.api.snapshot;

import com.alibaba.ariver.app.api.App;

public interface ISnapshotProxy {
    boolean isSnapshotFileExist(App app);
}
