/*
 * Wraps one private SharedPreferences file, named at construction, with typed get, save and remove
 * helpers. Missing keys read as the given default, or as "", 0 or 0f where none is given. Every
 * write goes through an Editor and apply(), so memory is updated at once and the disk write
 * happens asynchronously. Arbitrary objects are stored through Java serialization, Base64-encoded
 * into a string entry, and getObject reverses this. A null string or object removes the key
 * instead of storing anything.
 */
package com.milavan.cntec.leader.module.sharepreference;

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
     * Protected so subclasses can use the preferences directly; it is set once, by the
     * constructor.
     */
    protected SharedPreferences storage;
    private final String fileName;

    public SharedPreSupport(String fileName) {
        this.fileName = fileName;
        initStorage();
    }

    private void initStorage(){
        if (storage == null){
            // Requires MainApplication.getInstance() to be available before any instance is built.
            storage = MainApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    public String getStringStorage(String key){
        // Returns "" for a missing key. If the key holds a value of another type,
        // SharedPreferences throws ClassCastException.
        return storage.getString(key,"");
    }

    public String getStringStorage(String key,String def){
        return storage.getString(key,def);
    }

    public long getLongStorage(String key){
        return storage.getLong(key, 0);
    }

    public int getIntStorage(String key){
        return storage.getInt(key, 0);
    }

    public int getIntStorage(String key,int def){
        return storage.getInt(key,def);
    }

    public boolean getBooleanStorage(String key,boolean def){
        return storage.getBoolean(key,def);
    }

    public float getFloatStorage(String key){
        return storage.getFloat(key, 0);
    }

    public void saveStorage(String key,String value){
        // A null value removes the key, so containsKey returns false for it afterwards.
        if (value == null){
            removeStorage(key);
        }else {
            storage.edit().putString(key,value).apply();
        }

    }

    public void saveStorage(String key,long value){
        storage.edit().putLong(key,value).apply();
    }

    public void saveStorage(String key,int value){
        storage.edit().putInt(key,value).apply();
    }

    public void saveStorage(String key,boolean value){
        storage.edit().putBoolean(key,value).apply();
    }

    public void saveStorage(String key,float value){
        storage.edit().putFloat(key,value).apply();
    }

    /**
     * Writes all entries with one editor and a single apply(). Values of any other type, or null,
     * are skipped silently. Example: {"a": 1, "b": 2.0d} stores only "a", as an int, because a
     * Double matches no branch.
     */
    public void saveStorage(Map<String,?> values){
        SharedPreferences.Editor editor = storage.edit();
        for (Map.Entry<String,?> e : values.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Float) {
                editor.putFloat(e.getKey(), (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(e.getKey(), (Long) value);
            } else if (value instanceof String) {
                editor.putString(e.getKey(), (String) value);
            }
        }
        editor.apply();
    }

    public void removeStorage(String key){
        storage.edit().remove(key).apply();
    }

    public void removeStorage(List<String> keys) {
        // Returns early for a null or empty list, so no editor is created or applied.
        if (keys == null || keys.size() == 0) {
            return;
        }
        SharedPreferences.Editor editor = storage.edit();
        for (int i =0,size = keys.size(); i < size; i++) {
            editor.remove(keys.get(i));
        }
        editor.apply();
    }

    public boolean containsKey(String key){
        return storage.contains(key);
    }

    /**
     * The object must be Serializable. Otherwise writeObject throws an IOException, which is
     * printed and caught, and the method returns with the previous value left in place.
     */
    public void saveObject(String key, Object object) {
        if (object == null) {
            storage.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Base64.DEFAULT may insert line breaks, and the same flag on decode in getObject accepts
        // them.
        String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        storage.edit().putString(key, objectVal).apply();
    }

    public Object getObject(String key) {
        try {
            // A missing key or a stored empty string gives null.
            String objectStr = storage.getString(key, "");
            if (TextUtils.isEmpty(objectStr)){
                return null;
            }
            byte[] buffer = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object object = ois.readObject();
            bais.close();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
