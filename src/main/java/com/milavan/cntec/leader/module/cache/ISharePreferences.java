/*
 * Contract for a key-value store modeled on SharedPreferences, with an optional per-entry timeout
 * on every typed put. Each two-argument put uses a default lifetime, and each three-argument put
 * takes an explicit one. Getters take a default that is returned when the key is missing or, in
 * the implementation here, expired. Removal, clearing, flushing and change listeners mirror the
 * platform API.
 */
package com.milavan.cntec.leader.module.cache;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * 自定义的文件存储接口
 */

public interface ISharePreferences {

     Boolean putString(String key, String value) ; //1天有效期

     /**
      * In CommonPreferenceImpl, timeOut is measured in seconds and compared against whole elapsed
      * seconds.
      */
     Boolean putString(String key, String value, long timeOut);

     Boolean putStringSet(String key, Set<String> value);

     Boolean putStringSet(String key, Set<String> value, long timeOut);

     Boolean putInt(String key, int value);

     Boolean putInt(String key, int value, long timeOut);

     Boolean putLong(String key, long value);

     Boolean putLong(String key, long value, long timeOut);

     Boolean putFloat(String key, float value);

     Boolean putFloat(String key, float value, long timeOut);

     Boolean putBoolean(String key, boolean value);

     Boolean putBoolean(String key, boolean value, long timeOut);

     Boolean remove(String key);

     Boolean clear();

     /**
      * In CommonPreferenceImpl, commit writes synchronously and reports success, while apply
      * writes asynchronously with no result.
      */
     boolean commit();

     void apply();

     /**
      * In CommonPreferenceImpl, this returns the raw stored strings, not the typed values.
      */
     Map<String,?> getAll();

     String getString(String key, String defValue);

     Set<String> getStringSet(String key,  Set<String> defValue);

     int getInt(String key,  int defValue);

     long getLong(String key,  long defValue);

     float getFloat(String key,  float defValue);

     Boolean getBoolean(String key,  Boolean defValue);

     boolean contains(String key);

     void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

     void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);
}
