// Stand-in for the Triver SDK's file helpers (outside SDK).
package com.alibaba.triver.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {
    public static String getSDPath(Context context) {
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }
}
