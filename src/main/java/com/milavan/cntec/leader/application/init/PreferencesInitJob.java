/*
 * Startup job that initializes PreferenceManager's preferences with the application instance,
 * ignoring the string passed to execute.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.cache.PreferenceManager;

public class PreferencesInitJob implements IInitJob {
    @Override
    public void execute(String s) {
        PreferenceManager.getInstance().initPreferences(MainApplication.getInstance());
    }
}
