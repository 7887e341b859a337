/*
 * Static helpers that read and write typed values in the app's default SharedPreferences, through
 * one shared reader and one shared Editor created when the class is first used.
 */
package com.milavan.cntec.leader.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.milavan.cntec.leader.MainApplication;

import java.util.Set;

/**
 * 首选项工具类
 * 封装了SharePreference的操作
 */
public class SharePreferenceUtil {

    private static final SharedPreferences SP;
    private static final SharedPreferences.Editor EDITOR;

    public static final String WX_Current_Env_Key = "wx_current_env";
    public static final String WX_Config_Key = "wx_config_key";
    public static final String WX_Read_Content_Interval_Key = "wx_read_content_interval";
    public static final String WX_Read_Content_Offset_Key = "wx_read_content_offset";
    public static final String WX_Allow_Running_Key = "wx_allow_running_key";


    static {
        // Built in the static initializer, so MainApplication.getInstance() must already return
        // the application before any method here is first called.
        SP = PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance());
        EDITOR = SP.edit();
    }

    public static void saveString(String key, String value) {
        EDITOR.putString(key, value);
        // commit writes synchronously on the calling thread, unlike the apply used by the other
        // setters, which queues the disk write and returns at once.
        EDITOR.commit();
    }

    public static String getString(String key, String defaultValue) {
        return SP.getString(key, defaultValue);
    }


    /**
     * 删除对应的数据
     *
     * @param key 键
     */
    public static void removeData(String key) {
        // Null or empty keys are ignored rather than passed to the editor.
        if (!TextUtils.isEmpty(key)) {
            EDITOR.remove(key);
            EDITOR.apply();
        }
    }

    public static void saveBool(String key, boolean value) {
        EDITOR.putBoolean(key, value);
        EDITOR.apply();

    }

    public static boolean getBool(String key, boolean defValue) {
        return SP.getBoolean(key, defValue);

    }


    public static void setStringSet(String key, Set<String> set) {
        EDITOR.putStringSet(key, set);
        EDITOR.apply();

    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return SP.getStringSet(key, defValue);
    }


    public static void saveInt(String key, int value) {
        EDITOR.putInt(key, value);
        EDITOR.apply();
    }

    /**
     * The second argument is the default returned when the key is absent, not a value to store.
     */
    public static int getInt(String key, int value) {
        return SP.getInt(key, value);
    }


    public static void saveLong(String key, long value) {
        EDITOR.putLong(key, value);
        EDITOR.apply();
    }

    public static long getLong(String key, long value) {
        return SP.getLong(key, value);
    }

}
