/*
 * Holds one process-wide DataKeeper in an eagerly created singleton, so every caller reads and
 * writes the same keeper.
 */
package com.milavan.wenger_base.utils;

public class StorageUtil {
    private static final StorageUtil ourInstance = new StorageUtil();
    private final DataKeeper dataKeeper = new DataKeeper();

    public static StorageUtil getInstance() {
        return ourInstance;
    }

    public DataKeeper getDataKeeper() {
        return dataKeeper;
    }
}
