package com.milavan.cntec.leader.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXUtils {
    /**
     * PNG bytes of a bitmap (for chat-app thumbnails); recycles it when asked.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
