/*
 * Persists the mtop request headers as one JSON string under a fixed key. Saving serialises the
 * map with fastjson and writes it with SAVE_TIME, and reading parses the string back into a
 * String-to-String map.
 */
package com.milavan.cntec.leader.module.cache.mtop;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cntec.leader.module.cache.CommonPreferenceImpl;
import com.milavan.cntec.leader.module.cache.DefaultPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * mtop请求中的Header缓存
 */
public class MtopHeaderPreferences extends DefaultPreference implements IMtopHeaderPreferences {

    /**
     * TIME_DAY * 7 = 604800 seconds.
     */
    private static final long SAVE_TIME = CommonPreferenceImpl.TIME_DAY * 7;// 有效时间，单位为秒。（7天）
    private static final String TAG = "MtopHeaderPreferences";

    public MtopHeaderPreferences(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> getMtopHeader() {
        // The TypeReference keeps the generic value type, so the parsed map holds String values
        // rather than raw JSON objects.
        Map<String, String> res = JSONObject.parseObject(getPreferences().getString(TAG, ""),
                new TypeReference<Map<String, String>>(){});
        // A null parse result becomes a new empty HashMap, so callers never get null from this
        // method.
        return res == null ? new HashMap<String, String>() : res;
    }

    @Override
    public void saveMtopHeader(Map<String, String> mtopHeaderMap) {
        String mtopHeader = JSON.toJSONString(mtopHeaderMap);
        getPreferences().putString(TAG, mtopHeader, SAVE_TIME);
    }

    @Override
    public void removeMtopHeader() {
        getPreferences().remove(TAG);
    }
}
