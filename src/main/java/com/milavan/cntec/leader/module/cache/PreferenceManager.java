/*
 * A single process-wide holder that builds each timed store on its first request and hands back
 * that same instance afterwards. Every getter is synchronized on the holder, so concurrent first
 * calls still build only one store. The context used is the application context given to
 * initPreferences, or else the application instance; a store built before initPreferences keeps
 * the context it was built with.
 */
package com.milavan.cntec.leader.module.cache;

import android.content.Context;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.cache.account.AccountBindTbPreferences;
import com.milavan.cntec.leader.module.cache.account.IAccountBindTbPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.GoodListResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.GroupPeriodPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IGoodListResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IGroupPeriodPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IItemShareResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IMaterialShareResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.INeedInterceptWithMaterialSharePreferences;
import com.milavan.cntec.leader.module.cache.keyboard.ITabListPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.ItemShareResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.MaterialShareResultPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.NeedInterceptWithMaterialSharePreferences;
import com.milavan.cntec.leader.module.cache.keyboard.TabListPreferences;
import com.milavan.cntec.leader.module.cache.mtop.IMtopHeaderPreferences;
import com.milavan.cntec.leader.module.cache.mtop.MtopHeaderPreferences;

/**
 * Hands out the app's timed stores. Screens read them before the init jobs run (and processes
 * that never run PreferencesInitJob read them too), so without initPreferences the application
 * context is used.
 */
public class PreferenceManager {

    /**
     * Created at class load, so getInstance needs no lock.
     */
    private static final PreferenceManager INSTANCE = new PreferenceManager();

    /**
     * Null until initPreferences runs; context() reads it only from the synchronized getters.
     */
    private Context context;

    /**
     * Each store field stays null until its getter runs and is never reset, so a store lives as
     * long as the process.
     */
    private IUserRolePreferences userPreferences;
    private IAccountBindTbPreferences accountBindTbPreferences;
    private IMtopHeaderPreferences mtopHeaderPreferences;
    private INeedInterceptWithMaterialSharePreferences needInterceptWithMaterialSharePreferences;
    private IGroupPeriodPreferences groupPeriodPreferences;
    private IItemShareResultPreferences itemShareResultPreferences;
    private IMaterialShareResultPreferences materialShareResultPreferences;
    private IGoodListResultPreferences goodListResultPreferences;
    private ITabListPreferences tabListPreferences;

    private PreferenceManager() {
    }

    /**
     * Only returns the holder; setting the context is left to initPreferences.
     */
    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the application context, since the holder lives for the whole process; a null
     * context throws here. A later call affects only stores not built yet.
     */
    public synchronized void initPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    private Context context() {
        // The fallback lets stores be built before initPreferences runs.
        return context != null ? context : MainApplication.getInstance();
    }

    /**
     * Every getter follows this pattern: the first call builds the store with context(), later
     * calls return the same object.
     */
    public synchronized IUserRolePreferences getUserPreferences() {
        if (userPreferences == null) {
            userPreferences = new UserRolePreferences(context());
        }
        return userPreferences;
    }

    public synchronized IAccountBindTbPreferences getAccountBindTbPreferences() {
        if (accountBindTbPreferences == null) {
            accountBindTbPreferences = new AccountBindTbPreferences(context());
        }
        return accountBindTbPreferences;
    }

    public synchronized IMtopHeaderPreferences getMtopHeaderPreferences() {
        if (mtopHeaderPreferences == null) {
            mtopHeaderPreferences = new MtopHeaderPreferences(context());
        }
        return mtopHeaderPreferences;
    }

    public synchronized INeedInterceptWithMaterialSharePreferences getNeedInterceptWithMaterialSharePreferences() {
        if (needInterceptWithMaterialSharePreferences == null) {
            needInterceptWithMaterialSharePreferences = new NeedInterceptWithMaterialSharePreferences(context());
        }
        return needInterceptWithMaterialSharePreferences;
    }

    public synchronized IGroupPeriodPreferences getGroupPeriodPreferences() {
        if (groupPeriodPreferences == null) {
            groupPeriodPreferences = new GroupPeriodPreferences(context());
        }
        return groupPeriodPreferences;
    }

    public synchronized IItemShareResultPreferences getItemShareResultPreferences() {
        if (itemShareResultPreferences == null) {
            itemShareResultPreferences = new ItemShareResultPreferences(context());
        }
        return itemShareResultPreferences;
    }

    public synchronized IMaterialShareResultPreferences getMaterialShareResultPreferences() {
        if (materialShareResultPreferences == null) {
            materialShareResultPreferences = new MaterialShareResultPreferences(context());
        }
        return materialShareResultPreferences;
    }

    public synchronized IGoodListResultPreferences getGoodListResultPreferences() {
        if (goodListResultPreferences == null) {
            goodListResultPreferences = new GoodListResultPreferences(context());
        }
        return goodListResultPreferences;
    }

    /**
     * A new store follows the same shape: a nullable field plus a synchronized getter that builds
     * it with context().
     */
    public synchronized ITabListPreferences getTabListPreferences() {
        if (tabListPreferences == null) {
            tabListPreferences = new TabListPreferences(context());
        }
        return tabListPreferences;
    }
}
