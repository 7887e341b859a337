// Stand-in for Phenix's disk-cache setup: records that it was set up.
package com.taobao.phenix.compat;

public class Alivfs4Phenix {
    public static boolean diskCacheSetup;

    public static void setupDiskCache() {
        diskCacheSetup = true;
    }
}
