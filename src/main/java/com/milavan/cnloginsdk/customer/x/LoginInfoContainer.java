package com.milavan.cnloginsdk.customer.x;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.customer.x.config.Config;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

/**
 * Holds the current session in memory and keeps the committed one (with its refresh token) in
 * SharedPreferences of Config.context, so it survives restarts.
 */
public class LoginInfoContainer {
    private static final String PREFS = "cnm_login_info";
    private static final String KEY_SESSION = "session_info";

    private static volatile SessionInfo sessionInfo;

    public static SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * The refresh token of the current session; null without one.
     */
    public static String getRefreshToken() {
        SessionInfo current = sessionInfo;
        return current == null ? null : current.getRefreshToken();
    }

    public static void loadLocalSessionInfo() {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return;
        }
        String json = preferences.getString(KEY_SESSION, null);
        if (json == null) {
            sessionInfo = null;
            return;
        }
        try {
            sessionInfo = JSON.parseObject(json, SessionInfo.class);
        } catch (Exception e) {
            sessionInfo = null;
        }
    }

    public static void saveSessionInfo(SessionInfo info) {
        sessionInfo = info;
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return;
        }
        if (info == null) {
            preferences.edit().remove(KEY_SESSION).commit();
        } else {
            preferences.edit().putString(KEY_SESSION, JSON.toJSONString(info)).commit();
        }
    }

    /**
     * Sets the in-memory session only (nothing is written); null drops it.
     */
    public static void updateLoginInfoInCacheTemporary(SessionInfo info) {
        sessionInfo = info;
    }

    /**
     * Drops the session from memory and storage.
     */
    public static void clear() {
        saveSessionInfo(null);
    }

    private static SharedPreferences preferences() {
        Context context = Config.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
