// Stand-in for Phenix's scheduler setup: keeps the options.
package com.taobao.phenix.compat;

public class TBScheduler4Phenix {
    public static boolean useTBScheduler;
    public static boolean useCoreThreads;

    public static void setupScheduler(boolean tbScheduler, boolean coreThreads) {
        useTBScheduler = tbScheduler;
        useCoreThreads = coreThreads;
    }
}
