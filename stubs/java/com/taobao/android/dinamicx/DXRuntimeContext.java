// Stand-in for DinamicX's runtime context of a card (outside SDK).
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class DXRuntimeContext {
    private final Context context;
    private final JSONObject data;

    public DXRuntimeContext(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getData() {
        return data;
    }
}
