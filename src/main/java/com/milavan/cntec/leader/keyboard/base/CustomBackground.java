/*
 * Draws a bitmap loaded from a URL through BitmapBuffer as a button background. The bitmap is
 * centred in the view and shrunk by the transform's scale factors. An optional rectangle set
 * through setFitMode is passed along to the bitmap's draw call; it starts as null.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

public class CustomBackground extends BaseButton.BaseDrawable {

    private String mUrl;
    private RectF mPatch;

    private RectF mRectF;
    private Paint mPaint;

    public CustomBackground(String url) {
        mUrl = url;
        mPatch = null;

        mRectF = new RectF();
        mPaint = new Paint();
    }

    public void setFitMode(RectF corner) {
        mPatch = corner;
    }

    @Override
    protected void draw(View v, Canvas canvas) {
        // An empty or null URL draws nothing, and the method returns before the canvas is saved,
        // so no restore is owed.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        boolean isSave;
        isSave = mTransform.save(canvas, v.getWidth(), v.getHeight(), true, false, true);

        mPaint.setAlpha(mTransform.alpha());
        BitmapBuffer.BufferBitmap bitmap = BitmapBuffer.obtain(mUrl);

        // Scale is clamped to 0..1, so the background never grows past the view: a width of 200
        // with scaleX 0.5 gives 100, placed from x 50 to 150.
        float background_w = v.getWidth() * Math.max(0f, Math.min(1f, mTransform.scaleX));
        float background_h = v.getHeight() * Math.max(0f, Math.min(1f, mTransform.scaleY));

        mRectF.left = (v.getWidth() - background_w) / 2;
        mRectF.top = (v.getHeight() - background_h) / 2;
        mRectF.right = mRectF.left + background_w;
        mRectF.bottom = mRectF.top + background_h;

        bitmap.draw(canvas, mRectF, mPatch, mPaint);

        if (isSave) {
            canvas.restore();
        }
    }
}
