/*
 * Draws a bitmap loaded from a URL as the button's content, centred in the view. Its height is a
 * fraction of the view height times an orientation-dependent resist factor, and its width follows
 * the bitmap's aspect ratio. setFitMode sets the fraction and the resist, and both start at 1.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

public class CustomContent extends BaseButton.BaseDrawable {

    private String mUrl;
    private float mHeight;
    private float mResist;

    private RectF mRectF;
    private Paint mPaint;

    public CustomContent(String url) {
        mUrl = url;
        mHeight = 1f;
        mResist = 1f;

        mRectF = new RectF();
        mPaint = new Paint();
    }

    public void setFitMode(float height, float resist) {
        // The height fraction has no upper bound, so the content may be taller than the view.
        mHeight = Math.max(0f, height);
        mResist = Math.max(0f, Math.min(1f, resist));
    }

    @Override
    protected void draw(View v, Canvas canvas) {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        boolean isSave;
        isSave = mTransform.save(canvas, v.getWidth(), v.getHeight(), true, true, true);

        mPaint.setAlpha(mTransform.alpha());
        boolean isPortrait = LayoutUtil.isPortrait(v.getContext());
        BitmapBuffer.BufferBitmap bitmap = BitmapBuffer.obtain(mUrl);

        float content_h = v.getHeight() * mHeight;
        content_h *= (isPortrait ? LayoutUtil.getPortraitResist(mResist)
                : LayoutUtil.getLandscapeResist(mResist));

        // Example: a view height of 100, a fraction of 0.6 and a factor of 1 give 60 px; a 40x20
        // bitmap then gets a width of 120, which can exceed the view width and is centred either
        // way.
        float content_w = bitmap.getWidth() * content_h / bitmap.getHeight();

        mRectF.left = (v.getWidth() - content_w) / 2;
        mRectF.top = (v.getHeight() - content_h) / 2;
        mRectF.right = mRectF.left + content_w;
        mRectF.bottom = mRectF.top + content_h;

        bitmap.draw(canvas, mRectF, mPaint);

        if (isSave) {
            canvas.restore();
        }
    }
}
