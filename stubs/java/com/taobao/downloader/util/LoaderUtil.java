// Stand-in for the downloader SDK: quiet close.
package com.taobao.downloader.util;

import java.io.Closeable;

public class LoaderUtil {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
