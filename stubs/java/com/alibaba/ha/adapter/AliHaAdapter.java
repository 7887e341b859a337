// Stand-in for the AliHa crash/monitoring host: keeps the plugins started and removed and the last
// config; a started crashreporter plugin records uncaught exceptions (then hands them on).
package com.alibaba.ha.adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    private final Set<Plugin> plugins = Collections.synchronizedSet(EnumSet.noneOf(Plugin.class));
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
    private volatile AliHaConfig config;
    private volatile boolean started;
    private boolean handlerInstalled;

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void startWithPlugin(AliHaConfig config, Plugin plugin) {
        this.config = config;
        plugins.add(plugin);
        if (plugin == Plugin.crashreporter && !handlerInstalled) {
            handlerInstalled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    if (plugins.contains(Plugin.crashreporter)) {
                        crashes.add(e);
                    }
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
    }

    public void removePugin(Plugin plugin) {
        plugins.remove(plugin);
    }

    public synchronized void start(AliHaConfig config) {
        this.config = config;
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public Set<Plugin> getPlugins() {
        return EnumSet.copyOf(plugins.isEmpty() ? EnumSet.noneOf(Plugin.class) : plugins);
    }

    public AliHaConfig getConfig() {
        return config;
    }

    public List<Throwable> getCrashes() {
        return new ArrayList<>(crashes);
    }
}
