package com.milavan.wenger_base.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files the SDK keeps on external storage, so that they outlive a reinstall of the app.
 */
public class FileExternalStorage {
    private static final String ROOT = "wenger";

    public static String getCabinetConfigureFilePath() {
        return path("cabinet_configure.json");
    }

    public static String getCabinetModelInfoFilePath() {
        return path("cabinet_model.txt");
    }

    public static String getCabinetGroupInfoFilePath() {
        return path("cabinet_group.json");
    }

    private static String path(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), ROOT), name).getAbsolutePath();
    }
}
