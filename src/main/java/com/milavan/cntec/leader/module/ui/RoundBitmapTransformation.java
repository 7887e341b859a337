/*
 * Draws a bitmap through a shader into a new ARGB bitmap of the same size. Either all four corners
 * are rounded, or only the top pair or the bottom pair.
 */
package com.milavan.cntec.leader.module.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundBitmapTransformation {

    /** Which corners are rounded. */
    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    /**
     * A copy of the bitmap with the chosen corners rounded to radius pixels.
     */
    public static Bitmap roundBitmap(Bitmap source, int radius, CornerType cornerType) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Rounds all four corners first. The TOP and BOTTOM cases then paint a band over the
        // opposite edge to square those corners again.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // Example: height 100, radius 20 gives a band from y=80 to 100 that squares the bottom
            // corners. Math.max keeps the band inside the bitmap when radius exceeds height.
            canvas.drawRect(new RectF(0, Math.max(0, height - radius), width, height), paint);
        } else if (cornerType == CornerType.BOTTOM) {
            canvas.drawRect(new RectF(0, 0, width, Math.min(height, radius)), paint);
        }
        return result;
    }
}
