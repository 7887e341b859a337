// Stand-in for TinyCanvas/GCanvas's image cache of canvas sessions (outside SDK).
package com.alibaba.mobile.tinycanvas.misc;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class TinyImageCache {
    private static final TinyImageCache INSTANCE = new TinyImageCache();
    private final Map<String, Map<String, Bitmap>> groups = new HashMap<>();

    public static TinyImageCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String group, String path, Bitmap bitmap) {
        Map<String, Bitmap> images = groups.get(group);
        if (images == null) {
            images = new HashMap<>();
            groups.put(group, images);
        }
        images.put(path, bitmap);
    }

    public synchronized Bitmap get(String group, String path) {
        Map<String, Bitmap> images = groups.get(group);
        return images == null ? null : images.get(path);
    }

    public synchronized void removeGroup(String group) {
        groups.remove(group);
    }
}
