// Stand-in for the Ariver container's remote controller (outside SDK).
package com.alibaba.ariver.kernel.api.remote;

public interface RemoteController {
}
