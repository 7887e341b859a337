// Stand-in for the Triver SDK's data-prefetch extension point (outside SDK).
package com.alibaba.triver.point;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface DataPreloadPoint extends Extension {
    boolean onPreload(String url, long startToken, List<JSONObject> config);
}
