// Stand-in for the Ariver container's update modes (outside SDK).
package com.alibaba.ariver.resource.api.prepare;

public enum UpdateMode {
    ASYNC
}
