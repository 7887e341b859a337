// Stand-in for the Triver map SDK's map event sink (outside SDK; absent from the tree).
package com.alibaba.triver.map.wrap;

import com.alibaba.fastjson.JSONObject;

public interface MapEventFirer {
    void fire(JSONObject event);
}
