package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws 2px divider lines in one paint colour, picked by item type. The colour starts transparent,
 * so nothing is visible until setColor.
 */
public class ConciseDividers extends BaseDividers {

    private Paint mPaint;

    public ConciseDividers(int width) {
        super(width);
        mPaint = new Paint();
        mPaint.setColor(Color.argb(0, 0, 0, 0));
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    protected void draw(View v, Canvas canvas, int type, boolean first, boolean last, boolean center0, boolean center1) {
        float padding;

        // Every type value appears in at most one of the four switches; an unlisted type draws
        // nothing.
        switch (type) {
            case 268632065:
            case 268828673:
            case 268894209: {
                // Top-edge line from y 0 to 2, inset on both sides and skipped for the last item.
                // The inset is 1.06% of screen width, so 1080px gives about 11.4px.
                if (!last) {
                    padding = 0.0106f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(padding, 0, v.getWidth() - padding, 2, mPaint);
                }
                break;
            }

            case 537067521:
            case 537264129:
            case 537329665: {
                if (!last) {
                    // Same top-edge line, but the inset comes from screen height.
                    padding = 0.0106f * v.getContext().getResources().getDisplayMetrics().heightPixels;
                    canvas.drawRect(padding, 0, v.getWidth() - padding, 2, mPaint);
                }
                break;
            }
        }

        switch (type) {
            // Bottom line is skipped when center1 and is inset on the left only for the first
            // item. The right-edge vertical line is skipped when center0.
            case 269025282: {
                if (!center1) {
                    // 0.74% of screen width, so 1080px gives about 8px.
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(first ? padding : 0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                if (!center0) {
                    canvas.drawRect(v.getWidth() - 2, 0, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }

            case 537460738: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().heightPixels;
                    canvas.drawRect(first ? padding : 0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                if (!center0) {
                    canvas.drawRect(v.getWidth() - 2, 0, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }
        }

        switch (type) {
            case 269090817:
            case 269221889:
            case 269287425:
            case 537526273:
            case 537657345:
            case 537722881: {
                // Full-width bottom line from height-2 to height.
                if (!center1) {
                    canvas.drawRect(0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }
        }

        switch (type) {
            // Bottom line inset on both sides.
            case 269156353: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(padding, v.getHeight() - 2, v.getWidth() - padding, v.getHeight(), mPaint);
                }
                break;
            }

            case 269156354: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(first ? padding : 0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }

            case 537591809: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().heightPixels;
                    canvas.drawRect(padding, v.getHeight() - 2, v.getWidth() - padding, v.getHeight(), mPaint);
                }
                break;
            }

            case 537591810: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().heightPixels;
                    canvas.drawRect(first ? padding : 0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }
        }
    }
}
