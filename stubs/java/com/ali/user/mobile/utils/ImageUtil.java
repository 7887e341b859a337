// Stand-in for the Havana login SDK's avatar memory cache (outside SDK, not served).
package com.ali.user.mobile.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageUtil {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(20);

    public static Bitmap getBitmapFromMemoryCache(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }
}
