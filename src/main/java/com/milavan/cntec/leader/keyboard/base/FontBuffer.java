/*
 * Turns font URLs into Typefaces through a small string-keyed cache, so each URL is loaded once
 * while it stays cached. Only file URLs are loaded. Any other scheme, and any failure while
 * parsing or loading, gives Typeface.DEFAULT.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Typeface;
import android.net.Uri;

import java.util.Map;

public class FontBuffer {

    private static Buffer buffer;

    static {
        buffer = new Buffer();
    }

    public static Typeface obtain(String url) {
        return buffer.obtain(url);
    }

    private static class Buffer extends Cache.StringCache<Typeface> {

        @Override
        protected Typeface newValue(String key) {
            Uri uri;
            String scheme;
            String host;
            String path;
            Typeface typeface = null;

            try {
                uri = Uri.parse(key);
                scheme = uri.getScheme();
                host = uri.getHost();
                path = uri.getPath();

                if ("file".equals(scheme)) {
                    String filename = host + (path == null ? "" : path);
                    typeface = Typeface.createFromFile(filename);
                }
            } catch (Exception e) {
            }

            // Exceptions fall through to the default typeface rather than reaching the caller.
            return typeface == null ? Typeface.DEFAULT : typeface;
        }

        @Override
        protected boolean removeValue(Map<String, Typeface> map) {
            // Reports the map as over its limit once it holds more than three fonts.
            return map.size() > 3;
        }
    }

}
