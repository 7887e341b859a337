/*
 * Draws thin dividers for candidate and symbol lists as 2-pixel rectangles in one paint colour.
 * The base class passes a list type plus flags for the item's position, and the four switch
 * statements each pick the lines for their own group of types. List symbols get horizontal lines
 * at the top, symbol values get bottom and right-hand lines, and dictionary entries get bottom
 * lines. Types with a leading underscore use the same geometry but take their padding from the
 * screen height instead of its width. The starting colour is fully transparent, so nothing shows
 * until setColor is called.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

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

        // A separator runs along the top of each symbol entry except the last, inset equally on
        // both sides.
        switch (type) {
            case Constant.NUMBER_LST_SYMBOLS:
            case Constant.CHINESE9_LST_SYMBOLS:
            case Constant.STROKE_LST_SYMBOLS: {
                if (!last) {
                    // The padding is 1.06% of the screen width, so on a 1080-pixel-wide screen it
                    // is about 11.4 px.
                    padding = 0.0106f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(padding, 0, v.getWidth() - padding, 2, mPaint);
                }
                break;
            }

            case Constant._NUMBER_LST_SYMBOLS:
            case Constant._CHINESE9_LST_SYMBOLS:
            case Constant._STROKE_LST_SYMBOLS: {
                if (!last) {
                    padding = 0.0106f * v.getContext().getResources().getDisplayMetrics().heightPixels;
                    canvas.drawRect(padding, 0, v.getWidth() - padding, 2, mPaint);
                }
                break;
            }
        }

        switch (type) {
            // Symbol values get a bottom line unless center1 is set, and a vertical line at the
            // right edge unless center0 is set; only the first item gets a left inset.
            case Constant.SYMBOL_LST_VALUES: {
                if (!center1) {
                    // The padding is 0.74% of the width, which is about 8 px on a 1080-pixel
                    // screen.
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(first ? padding : 0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                if (!center0) {
                    canvas.drawRect(v.getWidth() - 2, 0, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }

            case Constant._SYMBOL_LST_VALUES: {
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
            // Dictionary result lists draw a full-width bottom line with no padding, in both the
            // plain and underscore variants.
            case Constant.DICTION26_LST_VALUES:
            case Constant.DICTION_STROKE_LST_VALUES:
            case Constant.DICTION_WRITE_LST_VALUES:
            case Constant._DICTION26_LST_VALUES:
            case Constant._DICTION_STROKE_LST_VALUES:
            case Constant._DICTION_WRITE_LST_VALUES: {
                if (!center1) {
                    canvas.drawRect(0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }
        }

        switch (type) {
            // Keys have their bottom line inset at both ends.
            case Constant.DICTION9_LST_KEYS: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(padding, v.getHeight() - 2, v.getWidth() - padding, v.getHeight(), mPaint);
                }
                break;
            }

            // Values keep the line flush on the right, so the lines of neighbouring items meet;
            // only the start of the first item is inset.
            case Constant.DICTION9_LST_VALUES: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().widthPixels;
                    canvas.drawRect(first ? padding : 0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }

            case Constant._DICTION9_LST_KEYS: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().heightPixels;
                    canvas.drawRect(padding, v.getHeight() - 2, v.getWidth() - padding, v.getHeight(), mPaint);
                }
                break;
            }

            case Constant._DICTION9_LST_VALUES: {
                if (!center1) {
                    padding = 0.0074f * v.getContext().getResources().getDisplayMetrics().heightPixels;
                    canvas.drawRect(first ? padding : 0, v.getHeight() - 2, v.getWidth(), v.getHeight(), mPaint);
                }
                break;
            }
        }
    }
}
