// Stand-in for the downloader SDK's file helper.
package com.taobao.downloader.util;

import java.io.File;

public class FileUtils {
    /** Free bytes on the volume of path (or of its nearest existing parent). */
    public static long getFreeSpaceBytes(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0 : file.getUsableSpace();
    }
}
