/*
 * Stores key-value pairs in the tag of a View reached from a View, Window, Activity, Dialog, or
 * framework or support Fragment. The tag holds a private HashMap subclass so these maps can be
 * told apart from tags set by other code. put and get share the same find resolution, so a value
 * put through an Activity can be read back through any object that resolves to the same decor
 * view.
 */
package com.milavan.cntec.leader.utils.tag;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import java.util.HashMap;

public class TagUtil {

    private static final boolean COVER_TAG = false;

    /**
     * 添加tag
     *
     * @param source
     * @param key
     * @param value
     * @return 如果tag存了key为key的数据，则返回true
     */
    public static boolean put(final Object source, final String key, final Object value) {
        // Stays false when no View is found or when the tag already holds some other object, which
        // is left untouched.
        boolean flag = false;

        View v = find(source);
        if (v != null) {
            Object tag = v.getTag();
            // The check is against the private Map class, so even a plain HashMap tag set
            // elsewhere counts as foreign and is not written to.
            if (tag instanceof Map) {
                ((Map) tag).put(key, value);
                flag = true;
            } else if (tag == null) {
                // The first put on an empty tag creates the map already holding this entry.
                v.setTag(new Map(key, value));
                flag = true;
            }
        }
        return flag;
    }

    public static Object get(final Object source, final String key) {
        return get(source, key, null);
    }

    /**
     * Returns def both when the key is missing and when its stored value is null. For example,
     * put(v, "k", null) followed by get(v, "k", "x") yields "x".
     */
    public static Object get(final Object source, final String key, final Object def) {
        View v = find(source);
        if (v != null) {
            Object tag = v.getTag();
            if (tag instanceof Map) {
                Object value = ((Map) tag).get(key);
                if (value != null) {
                    return value;
                }
            }
        }
        return def;
    }

    /**
     * A View is returned as it is. Windows, Activities and Dialogs resolve to their decor view,
     * and fragments resolve through their dialog or activity. Any other object, including null,
     * gives null.
     */
    private static View find(final Object source) {
        if (source instanceof View) {
            return (View) source;
        }

        if (source instanceof Window) {
            return find((Window) source);
        }

        if (source instanceof Activity) {
            return find((Activity) source);
        }

        if (source instanceof Dialog) {
            return find((Dialog) source);
        }

        if (source instanceof Fragment) {
            return find((Fragment) source);
        }

        if (source instanceof android.support.v4.app.Fragment) {
            return find((android.support.v4.app.Fragment) source);
        }

        return null;
    }

    private static View find(@NonNull final Window window) {
        return window.getDecorView();
    }

    private static View find(@NonNull final Activity activity) {
        Window window = activity.getWindow();
        return window == null ? null : find(window);
    }

    private static View find(@NonNull final Dialog dialog) {
        Window window = dialog.getWindow();
        return window == null ? null : find(window);
    }

    /**
     * A DialogFragment resolves to its dialog's window, not the host activity, so its tags are
     * separate from the activity's. It yields null until the dialog exists.
     */
    private static View find(@NonNull final Fragment fragment) {
        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            Dialog dialog = dialogFragment.getDialog();
            return dialog == null ? null : find(dialog);
        }

        Activity activity = fragment.getActivity();
        return activity == null ? null : find(activity);
    }

    /**
     * Follows the same rules as the framework Fragment overload, applied to support-library
     * fragments.
     */
    private static View find(@NonNull final android.support.v4.app.Fragment fragment) {
        if (fragment instanceof android.support.v4.app.DialogFragment) {
            android.support.v4.app.DialogFragment dialogFragment = (android.support.v4.app.DialogFragment) fragment;
            Dialog dialog = dialogFragment.getDialog();
            return dialog == null ? null : find(dialog);
        }

        FragmentActivity activity = fragment.getActivity();
        return activity == null ? null : find(activity);
    }

    /**
     * The private constructor means only TagUtil creates these maps, which keeps the instanceof
     * checks in put and get limited to its own tags.
     */
    private static class Map extends HashMap<String, Object> {

        private Map(final String key, final Object value) {
            super();
            put(key, value);
        }

    }

}
