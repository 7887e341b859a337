// Stand-in for the remote-config (Orange) SDK: called when a namespace's config arrives.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}
