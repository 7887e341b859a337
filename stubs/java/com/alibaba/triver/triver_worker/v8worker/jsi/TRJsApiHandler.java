// Stand-in for the Triver SDK's JSI worker API handler (outside SDK): the JS APIs a worker called before its app started.
package com.alibaba.triver.triver_worker.v8worker.jsi;

import java.util.LinkedHashSet;
import java.util.Set;

public class TRJsApiHandler {
    private final Set<String> preCallApiSet = new LinkedHashSet<>();

    public Set<String> getPreCallApiSet() {
        return preCallApiSet;
    }
}
