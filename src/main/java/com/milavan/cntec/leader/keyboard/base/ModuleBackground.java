package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;

public class ModuleBackground extends ColorDrawable {

    /**
     * Scratch rectangles shared by all instances and reused on every draw instead of allocating
     * new ones.
     */
    private static Rect rect = new Rect();
    private static RectF rectF = new RectF();

    private String mUrl = null;
    private boolean doGravity = false;
    private float mGravity = 0;
    private RectF mRectF = null;

    public void setUrl(String url) {
        mUrl = url;
        invalidateSelf();
    }

    public void doGravity(boolean doGravity) {
        this.doGravity = doGravity;
        invalidateSelf();
    }

    public void setGravity(float gravity) {
        mGravity = gravity;
        invalidateSelf();
    }

    public void setScaleType(RectF rectF) {
        mRectF = rectF;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!TextUtils.isEmpty(mUrl)) {
            BitmapBuffer.BufferBitmap bitmap = BitmapBuffer.obtain(mUrl);
            rect.set(getBounds());
            canvas.save();
            // The clip is set before the rectangle is stretched, so any extension from gravity or
            // cropping is cut off at the real bounds.
            canvas.clipRect(rect);
            // With gravity on, a negative mGravity only raises the top and a positive one only
            // lowers the bottom: height 200 with gravity -0.5 moves the top 100 pixels up.
            int top = Math.min(rect.top, rect.top + (int) (!doGravity ? 0 : mGravity * rect.height()));
            int bottom = Math.max(rect.bottom, rect.bottom + (int) (doGravity ? mGravity * rect.height() : 0));
            rect.set(rect.left, top, rect.right, bottom);
            if (mRectF != null) {
                rectF.set(rect);
                bitmap.draw(canvas, rectF, mRectF);
            } else if (bitmap.getWidth() * rect.height() > rect.width() * bitmap.getHeight()) {
                int crop = (rect.height() * bitmap.getWidth() / bitmap.getHeight() - rect.width()) / 2;
                rectF.set(rect.left - crop, rect.top, rect.right + crop, rect.bottom);
                bitmap.draw(canvas, rectF);
            } else {
                // A relatively taller or equal bitmap is extended vertically instead; equal ratios
                // give a crop of 0.
                int crop = (rect.width() * bitmap.getHeight() / bitmap.getWidth() - rect.height()) / 2;
                rectF.set(rect.left, rect.top - crop, rect.right, rect.bottom + crop);
                bitmap.draw(canvas, rectF);
            }
            canvas.restore();
        }
    }

    public static ModuleBackground parse(String value, float gravity) {
        if (value != null) {
            Uri uri = Uri.parse(value);
            String scheme = uri.getScheme();
            if ("file".equals(scheme)) {
                ModuleBackground background = new ModuleBackground();
                background.setColor(format(0xffffffff));
                // The URI path is appended to the skin host. fullMode turns on gravity stretching.
                // fitMode "c()" selects cover cropping; otherwise it is parsed as np(...), falling
                // back to the full 0,0,1,1 rectangle.
                background.setUrl("file://" + SkinUtil.getHost() + uri.getPath());
                background.doGravity(ParamParser.parseBoolean(uri.getQueryParameter("fullMode"), false));
                background.setGravity(gravity);
                String scaleType = uri.getQueryParameter("fitMode");
                background.setScaleType("c()".equals(scaleType) ? null : ParamParser.parseNinePatch(scaleType, new RectF(0, 0, 1, 1)));
                return background;
            } else if ("system".equals(scheme) && "conciseBackground".equals(uri.getHost())) {
                ModuleBackground background = new ModuleBackground();
                background.setColor(format(ParamParser.parseARGB(uri.getQueryParameter("color"), 0xffffffff)));
                return background;
            }
        }
        ModuleBackground background = new ModuleBackground();
        background.setColor(format(0xffffffff));
        return background;
    }

    /**
     * Drops alpha so the fill is always opaque: 0x80ff0000 becomes 0xffff0000.
     */
    private static int format(int color) {
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }
}
