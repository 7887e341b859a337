package com.milavan.cntec.leader.keyboard.util;

import android.util.SparseArray;

public class UrlBuffer {

    private static SparseArray<String> urls = new SparseArray<>();

    public static String obtain(int id) {
        String ret = urls.get(id);
        if (ret == null) {
            ret = "res://" + id;
            urls.put(id, ret);
        }
        return ret;
    }
}
