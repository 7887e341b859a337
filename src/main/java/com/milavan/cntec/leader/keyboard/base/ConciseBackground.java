/*
 * Draws a flat keyboard-button background in two passes. A rounded rectangle in the border colour
 * covers the whole view, then a rounded rectangle in the fill colour is drawn over it, pulled in
 * from the top or bottom so the border shows as a strip on one edge. Corner radius and border
 * thickness are fractions of the view height, scaled by an orientation-dependent resist factor
 * from LayoutUtil. The setters only store values, and draw reads them on every frame, taking alpha
 * from the shared transform.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class ConciseBackground extends BaseButton.BaseDrawable {

    private int mColor;
    private float mCornerSize;
    private float mCornerResist;
    private float mBorderSize;
    private float mBorderResist;
    private int mBorderColor;

    private Paint mPaint;
    private Paint mBorderPaint;
    private RectF mRectF;

    public ConciseBackground() {
        mColor = Color.argb(0, 0, 0, 0);
        mCornerSize = 0f;
        // Both resist values start at 1, and the setters clamp them to the range 0..1.
        mCornerResist = 1f;
        mBorderSize = 0f;
        mBorderResist = 1f;
        mBorderColor = Color.argb(0, 0, 0, 0);

        mPaint = new Paint();
        mBorderPaint = new Paint();
        mRectF = new RectF();
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCorner(float size, float resist) {
        mCornerSize = Math.max(0f, size);
        mCornerResist = Math.max(0f, Math.min(1f, resist));

        mPaint.setAntiAlias(mCornerSize != 0f);
        mBorderPaint.setAntiAlias(mCornerSize != 0f);
    }

    public void setBorder(float size, float resist, int color) {
        // The size may be negative: its sign picks the edge the border shows on (negative is the
        // top, positive is the bottom), and its magnitude is a fraction of the view height,
        // clamped to -1..1.
        mBorderSize = Math.max(-1f, Math.min(1f, size));
        mBorderResist = Math.max(0f, Math.min(1f, resist));
        mBorderColor = color;
    }

    @Override
    protected void draw(View v, Canvas canvas) {
        boolean isSave;
        isSave = mTransform.save(canvas, v.getWidth(), v.getHeight(), true, true, true);

        mPaint.setColor(mTransform.alpha(mColor));
        mBorderPaint.setColor(mTransform.alpha(mBorderColor));
        boolean isPortrait = LayoutUtil.isPortrait(v.getContext());

        // Example: a height of 100 and a corner size of 0.1 give a 10 px radius before the resist
        // factor is applied.
        float corner = mCornerSize * v.getHeight();
        corner *= (isPortrait ? LayoutUtil.getPortraitResist(mCornerResist)
                : LayoutUtil.getLandscapeResist(mCornerResist));

        float border = mBorderSize * v.getHeight();
        border *= (isPortrait ? LayoutUtil.getPortraitResist(mBorderResist)
                : LayoutUtil.getLandscapeResist(mBorderResist));

        mRectF.set(0, 0, v.getWidth(), v.getHeight());
        canvas.drawRoundRect(mRectF, corner, corner, mBorderPaint);

        // With a height of 100 and a border of +6 px, the fill covers 0..94 and the border strip
        // shows at the bottom; with -6 the fill covers 6..100 and the strip shows at the top.
        float top = border < 0 ? -border : 0;
        float bottom = v.getHeight() - (border > 0 ? border : 0);

        mRectF.set(0, top, v.getWidth(), bottom);
        canvas.drawRoundRect(mRectF, corner, corner, mPaint);

        // Restore only when save reported that it saved the canvas, so save and restore calls stay
        // balanced.
        if (isSave) {
            canvas.restore();
        }
    }
}
