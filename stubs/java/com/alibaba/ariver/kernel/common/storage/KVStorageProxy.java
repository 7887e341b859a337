// Stand-in for the Ariver container's key-value storage (outside SDK): values per app (business)
// id, in the host's shared preferences.
package com.alibaba.ariver.kernel.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.triver.Triver;

public class KVStorageProxy {
    private SharedPreferences preferences(String bizId) {
        return Triver.getApplication().getSharedPreferences("ariver_kv_" + bizId, Context.MODE_PRIVATE);
    }

    public void remove(String bizId, String key) {
        preferences(bizId).edit().remove(key).apply();
    }
}
