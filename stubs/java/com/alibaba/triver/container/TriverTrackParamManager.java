// Stand-in for the Triver SDK's tracking parameters of an app (outside SDK).
package com.alibaba.triver.container;

import com.alibaba.fastjson.JSONObject;

public class TriverTrackParamManager {
    private final JSONObject commonArgs = new JSONObject();

    public JSONObject getCommonArgs() {
        return commonArgs;
    }
}
