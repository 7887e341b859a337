/*
 * Static helpers that persist two integer settings, the keyboard layout type and the scroll type,
 * in a private SharedPreferences file, and forward changes of those keys to
 * OnKeyboardChangedListener callbacks. Each callback is wrapped in an
 * OnSharedPreferenceChangeListener that is registered with the preferences and kept in a static
 * set. The set is searched by identity, so a callback is registered at most once and can be found
 * again for removal. Setters write with apply, and getters return 0 when the key is missing or the
 * read throws.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 键盘管理类
 */
public class KeyboardManager {

    /*<QWERTY全键盘>*/
    public static final int KEYBOARD_TYPE_FULL = 0;
    /*<T9键盘>*/
    public static final int KEYBOARD_TYPE_T9 = 1;
    /*<笔画键盘>*/
    public static final int KEYBOARD_TYPE_STROKE = 2;
    /*<手写键盘>*/
    public static final int KEYBOARD_TYPE_HANDWRITE = 3;

    /**
     * Values stored under the scroll key; 0 is also the fallback when nothing is stored.
     */
    public static final int SCROLL_TYPE_CURSOR = 0;
    public static final int SCROLL_TYPE_WRITES = 1;

    private static final String SP_FILE_NAME  = "ime_keyboard_config";
    private static final String SP_KEY_TYPE = "keyboard_type";
    private static final String SP_KEY_SCROLL_TYPE = "scroll_type";

    /**
     * Holds every registered wrapper, keeping it strongly reachable and letting it be found again
     * by its callback.
     */
    private static Set<OnSharedPreferenceChangeListener> mOnSharedPreferenceChangeListenerSet = new HashSet<>();

    /**
     * Maps a changed preference key to the matching callback method; keys other than the type and
     * scroll keys are ignored.
     */
    public static class OnSharedPreferenceChangeListener implements  SharedPreferences.OnSharedPreferenceChangeListener{
        OnKeyboardChangedListener mOnChangedListener;
        public OnSharedPreferenceChangeListener(OnKeyboardChangedListener listener) {
            mOnChangedListener = listener;
        }

        public OnKeyboardChangedListener getOnChangedListener() {
            return mOnChangedListener;
        }

        public void setOnChangedListener(OnKeyboardChangedListener changedListener) {
            mOnChangedListener = changedListener;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Does nothing once removeChangedListener has nulled the callback, so a change
            // delivered after removal is ignored.
            if (TextUtils.equals(key, getKey())) {
                if (null != mOnChangedListener) {
                    mOnChangedListener.onKeyboardChanged();
                }
            } else if (TextUtils.equals(key, SP_KEY_SCROLL_TYPE)) {
                if (null != mOnChangedListener) {
                    mOnChangedListener.onScrollTypeChanged();
                }
            }
        }
    }

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged();
        void onScrollTypeChanged();
    }

    /**
     * A null context or callback is ignored, and a callback already wrapped (same instance) is not
     * registered again.
     */
    public static void addChangedListener(Context context, OnKeyboardChangedListener changedListener) {
        if (context == null) {
            return;
        }

        if (null == changedListener) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        OnSharedPreferenceChangeListener exist = null;
        for (OnSharedPreferenceChangeListener listener : mOnSharedPreferenceChangeListenerSet) {
            if (listener.getOnChangedListener() == changedListener) {
                exist = listener;
                break;
            }
        }
        if (null != exist) {
            return;
        }

        OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new OnSharedPreferenceChangeListener(changedListener);
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        mOnSharedPreferenceChangeListenerSet.add(onSharedPreferenceChangeListener);
    }

    /**
     * Unregisters the wrapper, clears its callback and drops it from the set; a callback that was
     * never added is ignored.
     */
    public static void removeChangedListener(Context context, OnKeyboardChangedListener changedListener) {
        if (context == null) {
            return;
        }

        if (null == changedListener) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);

        OnSharedPreferenceChangeListener listener = null;
        for (OnSharedPreferenceChangeListener l : mOnSharedPreferenceChangeListenerSet) {
            if (l.getOnChangedListener() == changedListener) {
                listener = l;
                break;
            }
        }
        if (null != listener) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
            listener.setOnChangedListener(null);
            mOnSharedPreferenceChangeListenerSet.remove(listener);
        }
    }

    private static void setKeyboardType(Context context, int type) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory value at once and writes to disk in the background;
        // registered wrappers see this key and call onKeyboardChanged.
        sp.edit().putInt(getKey(), type).apply();
    }

    public static void setKeyboardFullType(Context context) {
        setKeyboardType(context, KEYBOARD_TYPE_FULL);
    }

    public static void setKeyboardT9Type(Context context) {
        setKeyboardType(context, KEYBOARD_TYPE_T9);
    }

    public static void setKeyboardStrokeType(Context context) {
        setKeyboardType(context, KEYBOARD_TYPE_STROKE);
    }

    public static void setKeyboardHandWriteType(Context context) {
        setKeyboardType(context, KEYBOARD_TYPE_HANDWRITE);
    }

    public static int getKeyboardType(Context context) {
        // 0 equals KEYBOARD_TYPE_FULL, so both a missing key and a failed read report the full
        // keyboard.
        int type = 0;

        try {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            type = sp.getInt(getKey(), KEYBOARD_TYPE_FULL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public static boolean isFullKeyboardType(Context context) {
        return getKeyboardType(context) == KEYBOARD_TYPE_FULL;
    }

    public static boolean isT9KeyboardType(Context context) {
        return KEYBOARD_TYPE_T9 == getKeyboardType(context);
    }

    public static boolean isHandWriteKeyboardType(Context context) {
        return KEYBOARD_TYPE_HANDWRITE == getKeyboardType(context);
    }

    private static void setScrollType(Context context, int type) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(SP_KEY_SCROLL_TYPE, type).apply();
    }

    public static void setCursorScrollType(Context context) {
        setScrollType(context, SCROLL_TYPE_CURSOR);
    }

    public static void setWritesScrollType(Context context) {
        setScrollType(context, SCROLL_TYPE_WRITES);
    }

    public static int getScrollType(Context context) {
        // Same fallback: 0 is SCROLL_TYPE_CURSOR.
        int type = 0;

        try {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            type = sp.getInt(SP_KEY_SCROLL_TYPE, SCROLL_TYPE_CURSOR);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public static boolean isCursorScrollType(Context context) {
        return getScrollType(context) == SCROLL_TYPE_CURSOR;
    }

    public static boolean isWritesScrollType(Context context) {
        return SCROLL_TYPE_WRITES == getScrollType(context);
    }

    /**
     * The writer, the reader and the change listener all compare against this key, so they agree
     * on where the type is stored.
     */
    private static String getKey() {
        return SP_KEY_TYPE;
    }
}
