/*
 * Background drawable that fills the view with one rounded rectangle, fully transparent by
 * default. The corner radius is the size ratio times the view height, scaled by LayoutUtil's
 * portrait or landscape factor for the resist value. The color is passed through mTransform.alpha,
 * and the canvas is restored only when mTransform.save reports that it saved.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class TransparentBackground extends BaseButton.BaseDrawable {
    private int mColor;
    private float mCornerSize;
    private float mCornerResist;
    private Paint mPaint;
    private RectF mRectF;

    public TransparentBackground(){
        mColor = Color.argb(0, 0, 0, 0);
        mCornerSize = 0.0f;
        mCornerResist = 1.0f;
        mPaint = new Paint();
        mRectF = new RectF();
    }

    public void setColor(int color){
        mColor = color;
    }

    /**
     * @param size 圆角大小，相对视图高度的比例，非0时开启抗锯齿
     * @param resist 圆角收缩系数，限制在0到1之间
     */
    public void setCorner(float size,float resist){
        // Negative sizes become 0, and resist is clamped to the range 0 to 1, so 1.5 becomes 1.
        // Antialiasing is turned on only when the corners are rounded.
        mCornerSize = Math.max(0,size);
        mCornerResist = Math.max(0,Math.min(1,resist));
        mPaint.setAntiAlias(mCornerSize != 0);
    }
    @Override
    protected void draw(View v, Canvas canvas) {
        boolean save = mTransform.save(canvas, v.getWidth(), v.getHeight(), true, true, true);
        mPaint.setColor(mTransform.alpha(mColor));
        boolean isPortrait = LayoutUtil.isPortrait(v.getContext());
        float corner = mCornerSize * v.getHeight() * (isPortrait?LayoutUtil.getPortraitResist(mCornerResist):
                LayoutUtil.getLandscapeResist(mCornerResist));
        mRectF.set(0,0,v.getWidth(),v.getHeight());
        canvas.drawRoundRect(mRectF,corner,corner,mPaint);
        if(save){
            canvas.restore();
        }
    }
}
