/*
 * Singleton of app identity values. The environment index is read once from private shared
 * preferences and cached; changeEnv writes a new index and replaces the cache. Context lookup
 * prefers the application passed to init and otherwise falls back to MainApplication. The app key
 * follows the environment, while the other ids are fixed strings.
 */
package com.milavan.cntec.leader.application

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.milavan.cntec.leader.MainApplication

/**
 * What the app knows of itself: its environment (kept across restarts), keys and version.
 * getEnv() and isDebug() work before init(), since MainApplication asks for them first.
 */
object AppInfo {
    private const val PREFS = "leader_app_info"
    private const val KEY_ENV = "env_index"
    private const val APPKEY_ONLINE = "YOUR_APPKEY_ONLINE"
    private const val APPKEY_DAILY = "YOUR_APPKEY_DAILY"

    private var app: Application? = null
    private var env: Env? = null

    fun init(application: Application) {
        app = application
    }

    /**
     * The fallback to MainApplication.getInstance() lets callers get an application before init
     * has run.
     */
    fun application(): Application = app ?: MainApplication.getInstance()

    private fun context(): Context? = app ?: MainApplication.getInstance()

    fun getEnv(): Env {
        // The cached value wins, so preferences are read at most once per process unless changeEnv
        // replaces the cache.
        env?.let { return it }
        // With no context yet, ReleaseEnv is returned without caching, so a later call that has a
        // context still reads the stored index.
        val ctx = context() ?: return Env.ReleaseEnv
        // A missing key reads as ENV_KEY_ONLINE, and the stored int is turned into an Env by
        // Env.of.
        val read = Env.of(ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_ENV, ENV_KEY_ONLINE))
        env = read
        return read
    }

    /** Keeps the chosen environment; it is in force from the next start of the process. */
    fun changeEnv(index: Int) {
        // commit writes synchronously, so the index is on disk before any restart. The cached env
        // below also changes at once, so getEnv in this process already returns the new value.
        // Without a context nothing is stored, but the cache still changes.
        context()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putInt(KEY_ENV, index)?.commit()
        env = Env.of(index)
    }

    fun isDebug(): Boolean {
        val info = context()?.applicationInfo ?: return false
        // Infix and binds tighter than !=, so this tests the FLAG_DEBUGGABLE bit of the installed
        // app. It reports false when no context is available.
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * Only TestEnv gets the daily key; every other environment gets the online key.
     */
    fun getAppKey(): String = if (getEnv() is Env.TestEnv) APPKEY_DAILY else APPKEY_ONLINE

    fun getAppVersion(): String {
        val ctx = context() ?: return ""
        return try {
            // A failed package lookup and a null versionName both yield an empty string.
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun getTtid(): String = "100000@group_leader_" + getAppVersion()

    fun getAppId(): String = "group_leader"

    fun getAppName(): String = AppInfoUtils.getAppName()

    /**
     * A null utdid becomes an empty string, so callers never get null.
     */
    fun getDeviceId(): String = AppInfoUtils.getUtdid(application()) ?: ""

    fun getAliPayAppId(): String = "YOUR_ALIPAY_APPID"

    fun getAliPayPid(): String = "YOUR_ALIPAY_PID"

    fun getAppTTSKeys(): String = "YOUR_TTS_APPKEY"

    fun getTTSId(): String = "YOUR_TTS_ID"

    fun getSc(): String = "YOUR_TTS_SC"

    fun getXoneProductCode(): String = "group_leader"

    fun getXoneProductKey(): String = "YOUR_XONE_PRODUCT_KEY"
}
