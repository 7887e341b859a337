package com.milavan.cntec.leader.keyboard.base;

import android.view.View;

public class TagUtil {
    public static Object get(View view, String key) {
        // Integer.getInteger reads a system property named key; it does not parse key itself. When
        // there is no such property, tag key 0 is used.
        Integer tagKey = Integer.getInteger(key);
        if(tagKey == null){
            tagKey = 0;
        }
        return view.getTag(tagKey);
    }

    public static void put(BaseButton view,String key,Object object) {
        Integer tagKey = Integer.getInteger(key);
        if(tagKey == null){
            tagKey = 0;
        }
        view.setTag(tagKey, object);
    }
}
