/*
 * Base for key content drawables. It turns a state bitmask into named flags once, at construction,
 * and forwards them on every draw to an abstract draw that subclasses implement. Three shared
 * painters help those subclasses: HintPainter draws a dot, ImagePainter draws a bitmap tinted to
 * one colour, and TextPainter draws text centred on a point. Each painter is one static instance
 * reusing one Paint, so its settings are overwritten on every call.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;

public abstract class BaseContent extends BaseButton.BaseDrawable {
    private boolean isBanned;
    private boolean isChecked;
    private boolean isHinted;
    private boolean isLocked;
    private boolean isPressed;
    private boolean isShifted;
    /**
     * Holds exactly one of 64, 128, 256, 512, 1024 or 2048, or 0 when none of those bits is set.
     */
    private int     mEnter;
    private int     mFilter;
    private int     mTag;

    public static class HintPainter {
        public static HintPainter instance = new HintPainter();

        private HintPainter(){}

        /**
         * Flag value 1 is Paint.ANTI_ALIAS_FLAG.
         */
        private Paint paint = new Paint(1);

        /**
         * Only whether keyHint is null matters. The hint text is not drawn; instead a circle of
         * diameter hintSize is drawn, centred on width, height.
         */
        public void draw(String keyHint, float hintSize, int hintColor, float width, float height, Canvas canvas) {
            if (keyHint != null) {
                this.paint.setColor(hintColor);
                canvas.drawCircle(width, height, hintSize / 2.0f, this.paint);
            }
        }
    }

    public static class ImagePainter {
        public static ImagePainter instance = new ImagePainter();
        private RectF rectF = new RectF();
        private Filter filter = new Filter(255);

        private ImagePainter() {}

        /**
         * Returns the width the image takes when scaled to the given height, keeping its aspect
         * ratio. For example, a 100 by 50 bitmap at size 20 measures 40.
         */
        public float measure(String imageUri, float size) {
            BitmapBuffer.BufferBitmap image = BitmapBuffer.obtain(imageUri);
            return size * image.getWidth() / image.getHeight();
        }

        public void draw(String imageUri, float size, int color, float width, float height, Canvas canvas) {
            BitmapBuffer.BufferBitmap image = BitmapBuffer.obtain(imageUri);
            // The rectangle is centred on width, height; it is size tall and as wide as measure
            // would return.
            this.rectF.set(width - (image.getWidth() * size / image.getHeight()) / 2.0f,
                    height - size / 2.0f,
                    width + (image.getWidth() * size / image.getHeight()) / 2.0f,
                    height + size / 2.0f);
            image.draw(canvas, this.rectF, this.filter.obtain(color));
        }

        private static class Filter extends Cache.IntCache<Paint> {
            private int limit;

            public Filter(int limit) {
                this.limit = limit;
            }

            @Override
            protected Paint newValue(int color) {
                Paint paint = new Paint();
                // The matrix drops the source RGB and writes the colour's red, green and blue as
                // constants. Output alpha is source alpha times the colour's alpha over 255, so
                // the image keeps its shape but becomes one solid colour: an opaque pixel under a
                // colour of alpha 128 ends at about alpha 128.
                ColorMatrix matrix = new ColorMatrix(new float[] { 0.0f, 0.0f, 0.0f, 0.0f, (float) Color.red(color), 0.0f, 0.0f, 0.0f, 0.0f, (float) Color.green(color), 0.0f, 0.0f, 0.0f, 0.0f, (float) Color.blue(color), 0.0f, 0.0f, 0.0f, ((float) Color.alpha(color)) / 255.0f, 0.0f });
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                return paint;
            }

            @Override
            protected boolean removeValue(SparseArray<Paint> paintSparseArray) {
                // Signals removal once more than limit paints are held, which is 255 for
                // ImagePainter.
                return paintSparseArray.size() > this.limit;
            }
        }
    }

    public static class TextPainter {
        public static TextPainter instance = new TextPainter();
        private Paint paint = new Paint(1);

        private TextPainter() {
            this.paint.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * The typeface is set only for this measurement and reset to null afterwards, so later
         * calls without a face use the default.
         */
        public float measure(Typeface face, String text, float size) {
            if (face != null) {
                this.paint.setTypeface(face);
            }
            this.paint.setTextSize(size);
            float result = this.paint.measureText(text);
            if (face != null) {
                this.paint.setTypeface(null);
            }
            return result;
        }

        public void draw(Typeface face, String text, float size, int color, float width, float height, Canvas canvas) {
            if (face != null) {
                this.paint.setTypeface(face);
            }
            this.paint.setTextSize(size);
            this.paint.setColor(color);
            // Text is centred horizontally by the CENTER alignment and vertically by moving the
            // baseline up by half of top plus bottom. With top -30 and bottom 8, the baseline sits
            // at height + 11.
            canvas.drawText(text, width, height - ((this.paint.getFontMetrics().top + this.paint.getFontMetrics().bottom) / 2.0f), this.paint);
            if (face != null) {
                this.paint.setTypeface(null);
            }
        }
    }

    public BaseContent(int tag, int state) {
        this.mTag = tag;
        this.isBanned = (state & 1) != 0;
        this.isChecked = (state & 2) != 0;
        this.isHinted = (state & 4) != 0;
        this.isLocked = (state & 8) != 0;
        this.isPressed = (state & 16) != 0;
        this.isShifted = (state & 32) != 0;
        // When several enter bits are set, the lowest one wins, so a state of 64 + 256 gives 64.
        if ((state & 64) != 0) {
            this.mEnter = 64;
        } else if ((state & 128) != 0) {
            this.mEnter = 128;
        } else if ((state & 256) != 0) {
            this.mEnter = 256;
        } else if ((state & 512) != 0) {
            this.mEnter = 512;
        } else if ((state & 1024) != 0) {
            this.mEnter = 1024;
        } else if ((state & 2048) != 0) {
            this.mEnter = 2048;
        } else {
            this.mEnter = 0;
        }
        if ((state & 4096) != 0) {
            this.mFilter = 4096;
        } else {
            this.mFilter = 0;
        }
    }

    @Override
    protected void draw(View layer, Canvas canvas) {
        // The flags are fixed at construction, so a different state needs a new instance.
        draw(layer, canvas, this.mTag, this.isBanned, this.isChecked, this.isHinted, this.isLocked, this.isPressed, this.isShifted, this.mEnter, this.mFilter);
    }

    protected abstract void draw(View view, Canvas canvas, int tag, boolean banned, boolean checked, boolean hinted, boolean locked, boolean pressed, boolean shifted, int enter, int filter);
}
