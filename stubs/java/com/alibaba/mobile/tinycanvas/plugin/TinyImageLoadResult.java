// Stand-in for TinyCanvas/GCanvas's image load result (outside SDK).
package com.alibaba.mobile.tinycanvas.plugin;

import android.graphics.Bitmap;

public class TinyImageLoadResult {
    public final String path;
    public final Bitmap bitmap;
    public boolean success;

    public TinyImageLoadResult(String path) {
        this(path, null);
    }

    public TinyImageLoadResult(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
        this.success = bitmap != null;
    }
}
