/*
 * Stores two ordered lists of integer icon ids as one JSON string in a private SharedPreferences
 * file, along with a version number. The file is named by the configuration. init must run first:
 * it keeps the configuration in a static field, and if the stored version is older, it runs the
 * stored lists through the configuration's migration and writes the result and the new version
 * back. If any step throws, it wipes the whole file instead. Readers get the stored pair, or a
 * built-in default pair when the stored JSON is missing or malformed. Callbacks are wrapped in
 * preference-change adapters kept in a static set, so each callback is registered once and can
 * later be found and unregistered.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IconManager {
    private static final String TAG = "IconManager";

    private final static String SP_CONFIG_KEY = "user_config";
    private final static String SP_VERSION_KEY = "version";

    /**
     * Set by init; every public method throws IllegalArgumentException while this is still null.
     */
    private static IconConfiguration sIconConfiguration;
    /**
     * Keeps a strong reference to each registered adapter, because SharedPreferences holds
     * registered listeners only weakly and an adapter with no other reference could stop receiving
     * changes.
     */
    private static Set<OnSharedPreferenceChangeListener> sOnSharedPreferenceChangeListenerSet = new HashSet<>();

    /**
     * Forwards only changes to the icon key, so writing the version key alone never triggers
     * onIconChanged.
     */
    public static class OnSharedPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        OnIconChangedListener mOnChangedListener;

        public OnSharedPreferenceChangeListener(OnIconChangedListener onChangedListener) {
            mOnChangedListener = onChangedListener;
        }

        public OnIconChangedListener getOnChangedListener() {
            return mOnChangedListener;
        }

        public void setOnChangedListener(OnIconChangedListener onChangedListener) {
            mOnChangedListener = onChangedListener;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // TextUtils.equals accepts a null key, which simply does not match.
            if (TextUtils.equals(key, getConfigKey())) {
                // removeChangedListener sets the callback to null, so a notification still pending
                // for a removed adapter is dropped here.
                if (mOnChangedListener != null) {
                    mOnChangedListener.onIconChanged();
                }
            }
        }

    }

    public interface OnIconChangedListener {
        void onIconChanged();
    }

    public static void init(@NonNull IconConfiguration iconConfiguration) {
        sIconConfiguration = iconConfiguration;

        long currentVersion = getVersion();
        long newVersion = iconConfiguration.getVersion();
        // A stored version of 0 (nothing stored yet) is below any positive configuration version,
        // so first use also migrates, starting from the defaults. An equal or lower configuration
        // version leaves the stored data untouched.
        if (currentVersion < newVersion) {
            try {
                Pair<List<Integer>, List<Integer>> currentIcons = getIconsForCustom();
                Pair<List<Integer>, List<Integer>> newIcons = iconConfiguration.getMigration().migrate(currentIcons, currentVersion, newVersion);
                // Icons are written before the version, so the version only advances once the
                // migration result has been stored; if migrate throws, neither value is written.
                setIconsForCustom(newIcons);
                setVersion(newVersion);
            } catch (Exception e) {
                // Clearing removes both the icon JSON and the version, so reads fall back to the
                // defaults and the next init with a positive version migrates again.
                sIconConfiguration.getContext().getSharedPreferences(sIconConfiguration.getFileName(), Context.MODE_PRIVATE).edit().clear().apply();
                e.printStackTrace();
            }
        }
    }

    private static long getVersion() {
        IconConfiguration iconConfiguration = sIconConfiguration;
        if (iconConfiguration == null) {
            throw new IllegalArgumentException("you must call init(IconConfiguration iconConfiguration) method before call this method");
        }
        SharedPreferences sp = sIconConfiguration.getContext().getSharedPreferences(sIconConfiguration.getFileName(), Context.MODE_PRIVATE);
        return sp.getLong(getVersionKey(), 0);
    }

    private static void setVersion(@IntRange(from = 0, to = Long.MAX_VALUE) long version) {
        IconConfiguration iconConfiguration = sIconConfiguration;
        if (iconConfiguration == null) {
            throw new IllegalArgumentException("you must call init(IconConfiguration iconConfiguration) method before call this method");
        }
        SharedPreferences sp = sIconConfiguration.getContext().getSharedPreferences(sIconConfiguration.getFileName(), Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes to disk in the background.
        sp.edit().putLong(getVersionKey(), version).apply();
    }

    public static void addChangedListener(OnIconChangedListener listener) {
        IconConfiguration iconConfiguration = sIconConfiguration;
        if (iconConfiguration == null) {
            throw new IllegalArgumentException("you must call init(IconConfiguration iconConfiguration) method before call this method");
        }
        if (listener == null) {
            return;
        }
        SharedPreferences sp = iconConfiguration.getContext().getSharedPreferences(iconConfiguration.getFileName(), Context.MODE_PRIVATE);
        OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = null;
        // Matches the wrapped callback by identity. The same object is registered only once, while
        // two distinct but equal objects each get their own adapter.
        for (OnSharedPreferenceChangeListener item : sOnSharedPreferenceChangeListenerSet) {
            if (item.getOnChangedListener() == listener) {
                onSharedPreferenceChangeListener = item;
                break;
            }
        }
        if (onSharedPreferenceChangeListener != null) {
            return;
        }
        onSharedPreferenceChangeListener = new OnSharedPreferenceChangeListener(listener);
        // Registration happens on the same preferences file that getIcons and setIconsForCustom
        // use, so writes from setIconsForCustom reach the adapter.
        sp.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        sOnSharedPreferenceChangeListenerSet.add(onSharedPreferenceChangeListener);
    }

    public static void removeChangedListener(OnIconChangedListener listener) {
        IconConfiguration iconConfiguration = sIconConfiguration;
        if (iconConfiguration == null) {
            throw new IllegalArgumentException("you must call init(IconConfiguration iconConfiguration) method before call this method");
        }
        if (listener == null) {
            return;
        }
        SharedPreferences sp = iconConfiguration.getContext().getSharedPreferences(iconConfiguration.getFileName(), Context.MODE_PRIVATE);
        OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = null;
        for (OnSharedPreferenceChangeListener item : sOnSharedPreferenceChangeListenerSet) {
            if (item.getOnChangedListener() == listener) {
                onSharedPreferenceChangeListener = item;
                break;
            }
        }
        if (onSharedPreferenceChangeListener != null) {
            sp.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
            onSharedPreferenceChangeListener.setOnChangedListener(null);
            sOnSharedPreferenceChangeListenerSet.remove(onSharedPreferenceChangeListener);
        }
    }

    @NonNull
    public static Pair<List<Integer>, List<Integer>> getIcons() {
        IconConfiguration iconConfiguration = sIconConfiguration;
        if (iconConfiguration == null) {
            throw new IllegalArgumentException("you must call init(IconConfiguration iconConfiguration) method before call this method");
        }
        try {
            SharedPreferences sp = iconConfiguration.getContext().getSharedPreferences(iconConfiguration.getFileName(), Context.MODE_PRIVATE);
            // Expects an object with integer arrays under "first" and "second", for example
            // {"first":[2,7],"second":[1,3]}, the shape setIconsForCustom writes from the pair.
            String iconJson = sp.getString(getConfigKey(), null);
            if (TextUtils.isEmpty(iconJson)) {
                throw new IllegalArgumentException("icon json == null");
            }
            JSONObject object = JSON.parseObject(iconJson);
            JSONArray firstJSONItems = object.getJSONArray("first");
            JSONArray secondJSONItems = object.getJSONArray("second");
            if (firstJSONItems == null || secondJSONItems == null) {
                throw new IllegalArgumentException("icons == null");
            }
            List<Integer> firstIcons = JSON.parseArray(firstJSONItems.toJSONString(), Integer.class);
            List<Integer> secondIcons = JSON.parseArray(secondJSONItems.toJSONString(), Integer.class);
            if (firstIcons == null || secondIcons == null) {
                throw new IllegalArgumentException("icons == null");
            }
            return Pair.create(firstIcons, secondIcons);
        } catch (Exception e) {
            return createDefaultIcons();
        }
    }

    @NonNull
    public static Pair<List<Integer>, List<Integer>> getIconsForCustom() {
        IconConfiguration iconConfiguration = sIconConfiguration;
        if (iconConfiguration == null) {
            throw new IllegalArgumentException("you must call init(IconConfiguration iconConfiguration) method before call this method");
        }
        // getIcons returns newly built lists on each call, so removing an entry below changes only
        // this copy, not the stored JSON.
        Pair<List<Integer>, List<Integer>> iconsPair = IconManager.getIcons();
        if (iconsPair != null && iconsPair.second != null) {
            // indexOf boxes 1 and searches by value, while remove(int) removes by position. Only
            // the first 1 is taken out, so the default second list [1,3,4,5,6] becomes [3,4,5,6].
            int index = iconsPair.second.indexOf(1);
            if (index >= 0) {
                iconsPair.second.remove(index);
            }
        }
        return iconsPair;
    }

    public static void setIconsForCustom(Pair<List<Integer>, List<Integer>> nextIconsPair) {
        IconConfiguration iconConfiguration = sIconConfiguration;
        if (iconConfiguration == null) {
            throw new IllegalArgumentException("you must call init(IconConfiguration iconConfiguration) method before call this method");
        }
        // A null pair or either null list is ignored without writing anything.
        if (nextIconsPair == null || nextIconsPair.first == null || nextIconsPair.second == null) {
            return;
        }
        // Puts id 1 back at the front when it is absent, changing the caller's list: [3,4] becomes
        // [1,3,4]. If 1 is already present, its position is kept.
        if (nextIconsPair.second.indexOf(1) == -1) {
            nextIconsPair.second.add(0, 1);
        }
        String nextIconsPairJson = JSON.toJSONString(nextIconsPair);
        SharedPreferences sp = iconConfiguration.getContext().getSharedPreferences(iconConfiguration.getFileName(), Context.MODE_PRIVATE);
        String currentConfig = sp.getString(getConfigKey(), null);
        // Writing only when the JSON differs skips a redundant preference write for an unchanged
        // configuration.
        if (!TextUtils.equals(nextIconsPairJson, currentConfig)) {
            sp.edit().putString(getConfigKey(), nextIconsPairJson).apply();
        }
    }

    @NonNull
    private static Pair<List<Integer>, List<Integer>> createDefaultIcons() {
        List<Integer> firstIcons = new ArrayList<>();
        List<Integer> secondIcons = new ArrayList<>();
        //add first icons
        firstIcons.add(2);
        firstIcons.add(7);
        firstIcons.add(8);
        firstIcons.add(9);
        firstIcons.add(10);
        firstIcons.add(11);
        firstIcons.add(12);
        firstIcons.add(-1);
        firstIcons.add(-2);
        firstIcons.add(-3);
        firstIcons.add(-4);
        firstIcons.add(-5);
        firstIcons.add(-6);
        //add second icons
        secondIcons.add(1);
        secondIcons.add(3);
        secondIcons.add(4);
        secondIcons.add(5);
        secondIcons.add(6);
        return Pair.create(firstIcons, secondIcons);
    }

    private static String getConfigKey() {
        return SP_CONFIG_KEY;
    }

    private static String getVersionKey() {
        return SP_VERSION_KEY;
    }
}
