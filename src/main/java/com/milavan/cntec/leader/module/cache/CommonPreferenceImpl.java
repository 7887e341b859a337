/*
 * A SharedPreferences-backed store where every entry carries an expiry time. Each typed put wraps
 * the value, its timeout in seconds and the current time in an SpSaveModel, then stores the model
 * as a JSON string under the key. Each typed get parses that JSON back with a matching
 * TypeReference. It returns the value while isNotTimeOut holds and defValue otherwise. Some
 * getters also delete an expired entry. All writes share one editor created in the constructor.
 */
package com.milavan.cntec.leader.module.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;
import java.util.Set;

public class CommonPreferenceImpl implements ISharePreferences{

    /**
     * Both handles are created once in the constructor and shared by every method. Pending edits
     * from any method are therefore flushed together by the next commit or apply.
     */
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;

    /**
     * Milliseconds per second. isNotTimeOut divides elapsed milliseconds by this value, so
     * timeouts are counted in whole seconds.
     */
    public static final int DURATION_UNIT  = 1000;

    /**
     * 设置的时间单位都  是秒
     */
    //1 秒
    public static final int TIME_SECOND  = 1;
    //1分钟
    public static final int TIME_MINUTES = TIME_SECOND * 60;
    //1小时
    public static final int TIME_HOUR    = TIME_MINUTES * 60;
    //1 天
    public static final int TIME_DAY     = TIME_HOUR * 24;

    /**
     * Integer.MAX_VALUE seconds is about 68 years.
     */
    public static final int TIME_MAX     = Integer.MAX_VALUE;

    /**
     * The lint suppression covers calling edit() here without committing. The editor is kept and
     * committed later by the put, remove and clear methods.
     */
    @SuppressLint("CommitPrefEdits")
    public CommonPreferenceImpl(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public Boolean putString(String key, String value) {
        // The default lifetime is TIME_DAY, which is 86400 seconds.
        return this.putString(key, value, TIME_DAY);
    }

    @Override
    public Boolean putString(String key, String value, long timeOut) {
        // The value is wrapped with its timeout and the current time, then serialized to JSON. As
        // a result, every typed put stores a plain string under the key.
        SpSaveModel<String> spSaveModel = new SpSaveModel(timeOut, value, System.currentTimeMillis());
        String valueStr = JSON.toJSONString(spSaveModel);
        editor.putString(key, valueStr);
        // commit() writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    @Override
    public Boolean putStringSet(String key,
                               java.util.Set<String> value) {
        return this.putStringSet(key, value, TIME_DAY);
    }

    @Override
    public Boolean putStringSet(String key, Set<String> value, long timeOut) {
        SpSaveModel<Set<String>> spSaveModel = new SpSaveModel(timeOut, value, System.currentTimeMillis());
        String valueStr = JSON.toJSONString(spSaveModel);
        editor.putString(key, valueStr);
        return editor.commit();
    }

    @Override
    public Boolean putInt(String key, int value) {
        return this.putInt(key, value, TIME_DAY);
    }

    @Override
    public Boolean putInt(String key, int value, long timeOut) {
        SpSaveModel<Integer> spSaveModel = new SpSaveModel(timeOut, value, System.currentTimeMillis());
        String valueStr = JSON.toJSONString(spSaveModel);
        editor.putString(key, valueStr);
        return editor.commit();
    }

    @Override
    public Boolean putLong(String key, long value) {
        return this.putLong(key, value, TIME_DAY);
    }

    @Override
    public Boolean putLong(String key, long value, long timeOut) {
        SpSaveModel<Long> spSaveModel = new SpSaveModel(timeOut, value, System.currentTimeMillis());
        String valueStr = JSON.toJSONString(spSaveModel);
        editor.putString(key, valueStr);
        return editor.commit();
    }

    @Override
    public Boolean putFloat(String key, float value) {
        return this.putFloat(key, value, TIME_DAY);
    }

    @Override
    public Boolean putFloat(String key, float value, long timeOut) {
        SpSaveModel<Float> spSaveModel = new SpSaveModel(timeOut, value, System.currentTimeMillis());
        String valueStr = JSON.toJSONString(spSaveModel);
        editor.putString(key, valueStr);
        return editor.commit();
    }

    @Override
    public Boolean putBoolean(String key, boolean value) {
        return this.putBoolean(key, value, TIME_DAY);
    }

    @Override
    public Boolean putBoolean(String key, boolean value, long timeOut) {
        SpSaveModel<Boolean> spSaveModel = new SpSaveModel(timeOut, value, System.currentTimeMillis());
        String valueStr = JSON.toJSONString(spSaveModel);
        editor.putString(key, valueStr);
        return editor.commit();
    }

    @Override
    public Boolean remove(String key) {
        editor.remove(key);
        return editor.commit();
    }

    @Override
    public Boolean clear() {
        // This clears every key in the preference file, including keys not written through this
        // class.
        editor.clear();
        return editor.commit();
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public void apply() {
        // This flushes pending edits from the shared editor asynchronously and gives no result.
        editor.apply();
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns the raw stored JSON strings rather than unwrapped values, and includes entries
        // that have already expired.
        return sharedPreferences.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        // A missing key reads as an empty string, which skips parsing and falls through to
        // defValue.
        String valueStr = sharedPreferences.getString(key, "");
        if(!TextUtils.isEmpty(valueStr)){
            SpSaveModel<String> spSaveModel = JSON.parseObject(valueStr, new TypeReference<SpSaveModel<String>>() {
            });
            // The model's getCurrentTime() is passed as the start time and its getSaveTime() as
            // the allowed number of seconds.
            if(isNotTimeOut(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())){
                return spSaveModel.getValue();
            }else {
                // An expired entry is deleted on read, and that delete commits immediately.
                remove(key);
                return defValue;
            }
        }
        return defValue;
    }

    @Override
    public Set<String> getStringSet(String key,
                                                       java.util.Set<String> defValue) {
        String valueStr = sharedPreferences.getString(key, "");
        if(!TextUtils.isEmpty(valueStr)){
            // The TypeReference keeps the generic element type, so fastjson builds a Set of
            // strings rather than an untyped collection.
            SpSaveModel<Set<String>> spSaveModel = JSON.parseObject(valueStr, new TypeReference<SpSaveModel<Set<String>>>() {
            });
            if(isNotTimeOut(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())){
                return spSaveModel.getValue();
            }else{
                remove(key);
                return defValue;
            }
        }
        return defValue;

    }

    @Override
    public int getInt(String key, int defValue) {
        String valueStr = sharedPreferences.getString(key, "");
        if(!TextUtils.isEmpty(valueStr)){
            SpSaveModel<Integer> spSaveModel = JSON.parseObject(valueStr, new TypeReference<SpSaveModel<Integer>>() {
            });
            // On expiry this method returns defValue and leaves the stored entry in place.
            if(isNotTimeOut(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())){
                return spSaveModel.getValue();
            }
        }
        return defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        String valueStr = sharedPreferences.getString(key, "");
        if(!TextUtils.isEmpty(valueStr)){
            SpSaveModel<Long> spSaveModel = JSON.parseObject(valueStr, new TypeReference<SpSaveModel<Long>>() {
            });
            if(isNotTimeOut(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())){
                return spSaveModel.getValue();
            }
        }
        return defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        String valueStr = sharedPreferences.getString(key, "");
        if(!TextUtils.isEmpty(valueStr)){
            SpSaveModel<Float> spSaveModel = JSON.parseObject(valueStr, new TypeReference<SpSaveModel<Float>>() {
            });
            if(isNotTimeOut(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())){
                return spSaveModel.getValue();
            }else{
                remove(key);
                return defValue;
            }
        }
        return defValue;
    }

    @Override
    public Boolean getBoolean(String key, Boolean defValue) {
        String valueStr = sharedPreferences.getString(key, "");
        if(!TextUtils.isEmpty(valueStr)){
            SpSaveModel<Boolean> spSaveModel = JSON.parseObject(valueStr, new TypeReference<SpSaveModel<Boolean>>() {
            });
            // As in getInt and getLong, an expired entry returns defValue without being removed.
            if(isNotTimeOut(spSaveModel.getCurrentTime(), spSaveModel.getSaveTime())){
                return spSaveModel.getValue();
            }
        }
        return defValue;
    }

    @Override
    public boolean contains(String key) {
        // This checks the raw key only, so it returns true for an entry that has expired but has
        // not been removed yet.
        return sharedPreferences.contains(key);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Example: an entry saved 100,000 ms ago with timeOut 60 gives 100 < 60, which is false, so it
     * has expired. Integer division truncates, so 59,999 ms counts as 59 seconds and the entry is
     * still valid.
     */
    public boolean isNotTimeOut(long saveTime , long timeOut){
        long time = System.currentTimeMillis();
        return (time - saveTime)/DURATION_UNIT < timeOut;
    }
}
