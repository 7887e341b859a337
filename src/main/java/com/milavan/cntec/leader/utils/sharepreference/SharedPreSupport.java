/*
 * Wraps one private SharedPreferences file named at construction, with typed getters that use
 * fixed defaults and setters that commit through apply(). Objects are stored as Base64 text of
 * Java serialization, so saveObject and getObject must be used as a pair on a key. A null string
 * or object deletes the key instead of storing it, and batch writes and removals go through one
 * editor so they are committed together.
 */
package com.milavan.cntec.leader.utils.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.milavan.cntec.leader.MainApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class SharedPreSupport {

    /**
     * Protected so subclasses can use the preferences directly; set once by the constructor.
     */
    protected SharedPreferences storage;
    private final String fileName;

    public SharedPreSupport(String fileName) {
        this.fileName = fileName;
        initStorage();
    }

    private void initStorage() {
        if (storage == null) {
            storage = MainApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * A missing key gives "" here, 0 or 0.0f in the numeric getters; reading a key stored under
     * another type throws ClassCastException from SharedPreferences.
     */
    public String getStringStorage(String key) {
        return storage.getString(key, "");
    }

    public String getStringStorage(String key, String defValue) { return storage.getString(key, defValue); }

    public long getLongStorage(String key) {
        return storage.getLong(key, 0L);
    }

    public int getIntStorage(String key) {
        return storage.getInt(key, 0);
    }

    public int getIntStorage(String key, int defValues) {
        return storage.getInt(key, defValues);
    }

    public boolean getBooleanStorage(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public float getFloatStorage(String key) {
        return storage.getFloat(key, 0.0f);
    }

    public void saveStorage(String key, String value) {
        // A null value removes the key, so later reads get the default.
        if (value == null) {
            removeStorage(key);
        } else {
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // later get in this process sees the value.
            storage.edit().putString(key, value).apply();
        }
    }

    public void saveStorage(String key, long value) {
        storage.edit().putLong(key, value).apply();
    }

    public void saveStorage(String key, int value) {
        storage.edit().putInt(key, value).apply();
    }

    public void saveStorage(String key, boolean value) {
        storage.edit().putBoolean(key, value).apply();
    }

    public void saveStorage(String key, float value) {
        storage.edit().putFloat(key, value).apply();
    }

    /**
     * 批量设置值(原子操作)
     *
     * @param maps Map<String,?>
     */
    @SuppressWarnings("unchecked") public void saveStorage(Map<String, ?> maps) {
        // Values whose type is not Float, Integer, Boolean, Long or String, null included, are
        // skipped; example: {"a": 1, "b": 1.5d} stores only "a" as an int.
        SharedPreferences.Editor editor = storage.edit();
        //根据Map的类型放入SharedPreferences
        for (Map.Entry<String, ?> entry : maps.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float)value);
            }
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer)value);
            }
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean)value);
            }
            if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long)value);
            }
            if (value instanceof String) {
                editor.putString(entry.getKey(), (String)value);
            }
        }
        //提交
        editor.apply();
    }

    public void removeStorage(String key) {
        storage.edit().remove(key).apply();
    }

    /**
     * 批量删除
     *
     * @param keys List<String>
     */
    public void removeStorage(List<String> keys) {
        // A null or empty list returns without opening an editor.
        if (keys == null || keys.size() == 0) {
            return;
        }

        SharedPreferences.Editor editor = storage.edit();
        for (int i = 0, size = keys.size(); i < size; i++) {
            editor.remove(keys.get(i));
        }
        editor.apply();
    }

    public boolean containsKey(String key) {
        return storage.contains(key);
    }

    /**
     * 保存对象
     *
     * @param key : 关键字
     * @param object : 对象数据
     */
    @SuppressWarnings({"JavaDoc", "WeakerAccess"})
    public void saveObject(String key, Object object) {
        // A null object removes the key, matching saveStorage with a null string.
        if (object == null) {
            storage.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // The object graph must be Serializable; otherwise writeObject throws an IOException
            // and the method returns with nothing stored.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Base64.DEFAULT inserts line breaks, which getObject's decode with the same flag accepts.
        String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        storage.edit().putString(key, objectStr).apply();
    }

    /**
     * 获取保存的对象数据
     *
     * @param key : 关键字
     * @return : 对象数据
     */
    @SuppressWarnings("WeakerAccess")
    public Object getObject(String key) {
        Object object = null;
        try {
            // A missing or empty entry gives null; a bad Base64 string, an unknown class or a
            // non-string value is caught, printed and also gives null.
            String wordBase64 = storage.getString(key, "");
            if (TextUtils.isEmpty(wordBase64)) {
                return null;
            }
            byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
            ObjectInputStream ois;

            ois = new ObjectInputStream(bais);
            object = ois.readObject();
            bais.close();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
