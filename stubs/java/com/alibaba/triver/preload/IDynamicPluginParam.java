// Stand-in for the Triver SDK's dynamic-plugin request parameters proxy (outside SDK).
package com.alibaba.triver.preload;

import com.alibaba.fastjson.JSONObject;

public interface IDynamicPluginParam {
    JSONObject addParam();
}
