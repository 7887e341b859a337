/*
 * Loads bitmaps named by "res" or "file" URIs, keeps them in a cache bounded by total byte size,
 * and draws them into rectangles either stretched whole or as nine-patches built at run time. The
 * static Buffer is a StringCache that creates a BufferBitmap on a miss. It then evicts the least
 * recently obtained entries while their summed byte counts exceed the limit given to init. Each
 * BufferBitmap owns a PatchBuilder that turns a fractional stretch rectangle into a cached
 * NinePatch; draw uses that patch when one exists and a scaling matrix otherwise. init must run
 * before obtain.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * 包装Bitmap
 */

public class BitmapBuffer {

    /**
     * Null until init runs; calling obtain before then throws NullPointerException.
     */
    private static Buffer buffer;


    /**
     * size is a byte budget, compared with the sum of Bitmap.getByteCount over all cached bitmaps.
     */
    public static void init(Application application, long size) {
        buffer = new Buffer(application, size);
    }

    /**
     * The same name string returns the same instance while it stays cached; a bitmap larger than
     * the whole budget is evicted right after loading, so it is returned but not kept.
     */
    public static BufferBitmap obtain(String name) {
        return buffer.obtain(name);
    }


    private static class Buffer extends Cache.StringCache<BufferBitmap> {
        private Context mContext;
        private long mSize;

        public Buffer(Context context, long size) {
            mContext = context;
            mSize = size;
        }

        @Override
        protected BufferBitmap newValue(String name) {
            return new BufferBitmap(mContext, name);
        }

        /**
         * Returns true as soon as the running total passes the budget, which makes the cache evict
         * its oldest entry and ask again. Example: with a budget of 1,000,000 bytes and bitmaps of
         * 600,000 and 500,000, the total reaches 1,100,000 on the second bitmap, so one entry is
         * evicted.
         */
        @Override
        protected boolean removeValue(Map<String, BufferBitmap> values) {
            long size = 0;
            for (String value : values.keySet()) {
                size += values.get(value).bitmap.getByteCount();
                if (size > mSize) {
                    return true;
                }
            }
            return false;
        }
    }


    @SuppressWarnings("WeakerAccess")
    public static class BufferBitmap {

        /**
         * Scratch objects shared by every instance; each draw call overwrites them before use.
         */
        private static Matrix matrix = new Matrix();
        private static RectF rectF = new RectF();

        private Bitmap bitmap;
        private PatchBuilder builder;

        private BufferBitmap(Context context, String name) {
            try {
                Uri uri = Uri.parse(name);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();

                if ("res".equals(scheme)) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.valueOf(host));
                } else if ("file".equals(scheme)) {
                    bitmap = BitmapFactory.decodeFile(host + (path == null ? "" : path));
                }
            } catch (Exception e) {
                // A non-numeric resource host or any decode exception lands here and falls through
                // to the placeholder below.
                this.bitmap = null;
            }

            // A 1x1 placeholder guarantees a nonzero width and height, which draw and PatchBuilder
            // divide and multiply by.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            }

            builder = new PatchBuilder();
        }

        public int getWidth() {
            return bitmap.getWidth();
        }

        public int getHeight() {
            return bitmap.getHeight();
        }

        public void draw(Canvas canvas, RectF area) {
            draw(canvas, area, null, null);
        }

        public void draw(Canvas canvas, RectF area, RectF patches) {
            draw(canvas, area, patches, null);
        }

        public void draw(Canvas canvas, RectF area, Paint paint) {
            draw(canvas, area, null, paint);
        }

        /**
         * An empty or inverted area draws nothing. patches holds the stretchable region as
         * fractions of the bitmap size, so 0.25 to 0.75 on each axis stretches the middle half.
         */
        public void draw(Canvas canvas, RectF area, RectF patches, Paint paint) {
            if (area.left < area.right && area.top < area.bottom) {
                NinePatch patch = builder.obtain(patches);
                if (patch != null) {
                    canvas.save();

                    // Compares aspect ratios by cross-multiplying instead of dividing. Example: a
                    // 100x50 bitmap in a 200x200 area gives 100*200 > 200*50, so the canvas scales
                    // by 200/100 = 2 about the area center. rectF then becomes 100x100 centered
                    // there, which the scale maps back onto the area. The patch's fixed borders
                    // grow by the same factor on both axes, and only the stretch band absorbs the
                    // shape difference.
                    if (bitmap.getWidth() * area.height() > area.width() * bitmap.getHeight()) {
                        canvas.scale(area.width() / bitmap.getWidth(),
                                area.width() / bitmap.getWidth(), area.centerX(), area.centerY());

                        rectF.left = area.centerX() - bitmap.getWidth() / 2f;
                        rectF.top = area.centerY() - bitmap.getWidth() * area.height() / area.width() / 2f;
                        rectF.right = area.centerX() + bitmap.getWidth() / 2f;
                        rectF.bottom = area.centerY() + bitmap.getWidth() * area.height() / area.width() / 2f;
                    } else {
                        // Here the bitmap is at least as tall as the area relative to its width,
                        // so the scale follows height instead, and rectF keeps the bitmap height
                        // with a width matching the area's shape.
                        canvas.scale(area.height() / bitmap.getHeight(),
                                area.height() / bitmap.getHeight(), area.centerX(), area.centerY());

                        rectF.left = area.centerX() - bitmap.getHeight() * area.width() / area.height() / 2f;
                        rectF.top = area.centerY() - bitmap.getHeight() / 2f;
                        rectF.right = area.centerX() + bitmap.getHeight() * area.width() / area.height() / 2f;
                        rectF.bottom = area.centerY() + bitmap.getHeight() / 2f;
                    }

                    // The patch is cached and reused, so the caller's paint is cleared again after
                    // drawing.
                    patch.setPaint(paint);
                    patch.draw(canvas, rectF);
                    patch.setPaint(null);

                    // Undoes the scale so later drawing on the same canvas is unaffected.
                    canvas.restore();
                } else {
                    // With no patch, the whole bitmap is stretched independently on each axis.
                    // Example: a 100x50 bitmap drawn into a 200x100 area at (10, 20) scales by 2
                    // and 2, then its top-left corner moves to (10, 20).
                    matrix.reset();
                    matrix.setScale(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
                    matrix.postTranslate(area.left, area.top);
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
        }


        /**
         * An inner class, so it reads the enclosing bitmap; cached patches stay valid because that
         * bitmap is never replaced after construction.
         */
        public class PatchBuilder {

            private HashMap<Rect, NinePatch> cache = new HashMap<>();

            /**
             * Returns null for a null area or one that clamps to the whole bitmap. Fractions
             * become pixels by truncation: on a 100x40 bitmap, (0.3, 0.25, 0.7, 0.75) gives left
             * 30, top 10, right 70, bottom 30.
             */
            public NinePatch obtain(RectF area) {
                if (area != null) {
                    int left = (int) (bitmap.getWidth() * area.left);
                    int top = (int) (bitmap.getHeight() * area.top);
                    int right = (int) (bitmap.getWidth() * area.right);
                    int bottom = (int) (bitmap.getHeight() * area.bottom);

                    // Clamping keeps left and top inside the bitmap and right and bottom at least
                    // one pixel past them, so the stretch band is never empty; left 20 with right
                    // 10 becomes right 21.
                    if (left <= 0) {
                        left = 0;
                    } else if (left >= bitmap.getWidth()) {
                        left = bitmap.getWidth() - 1;
                    }

                    if (top <= 0) {
                        top = 0;
                    } else if (top >= bitmap.getHeight()) {
                        top = bitmap.getHeight() - 1;
                    }

                    if (right <= left) {
                        right = left + 1;
                    } else if (right > bitmap.getWidth()) {
                        right = bitmap.getWidth();
                    }

                    if (bottom <= top) {
                        bottom = top + 1;
                    } else if (bottom > bitmap.getHeight()) {
                        bottom = bitmap.getHeight();
                    }

                    // A band covering the whole bitmap returns null, so draw falls back to plain
                    // matrix stretching.
                    if (!(left == 0 && top == 0 && right == bitmap.getWidth() && bottom == bitmap.getHeight())) {
                        // Entries are found by comparing coordinates and are never removed.
                        for (Rect rect : cache.keySet()) {
                            if (rect.left == left && rect.top == top && rect.right == right && rect.bottom == bottom) {
                                return cache.get(rect);
                            }
                        }

                        // One stretchable band per axis splits the bitmap into a 3x3 grid, whose
                        // nine cells match the nine color entries.
                        int[] xDivs = new int[]{left, right};
                        int[] yDivs = new int[]{top, bottom};
                        int[] colors = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1};

                        // 4 + (3 + 2 + 2 + 9 + 4) * 4 = 84 bytes: a 4-byte header of a leading 1
                        // and the counts 2, 2 and 9, then seven zero ints, the four div ints and
                        // the nine color ints, which fills the buffer exactly in native byte
                        // order.
                        ByteBuffer buffer = ByteBuffer.allocate(4 + (3 + xDivs.length + yDivs.length + colors.length + 4) * 4).order(ByteOrder.nativeOrder());
                        buffer.put(Integer.valueOf(1).byteValue());
                        buffer.put(Integer.valueOf(xDivs.length).byteValue());
                        buffer.put(Integer.valueOf(yDivs.length).byteValue());
                        buffer.put(Integer.valueOf(colors.length).byteValue());

                        buffer.putInt(0);
                        buffer.putInt(0);
                        buffer.putInt(0);
                        buffer.putInt(0);

                        buffer.putInt(0);
                        buffer.putInt(0);
                        buffer.putInt(0);

                        for (int i : xDivs) {
                            buffer.putInt(i);
                        }

                        for (int i : yDivs) {
                            buffer.putInt(i);
                        }

                        for (int c : colors) {
                            buffer.putInt(c);
                        }

                        NinePatch patch = new NinePatch(bitmap, buffer.array(), null);
                        cache.put(new Rect(left, top, right, bottom), patch);
                        return patch;
                    }
                }
                return null;
            }
        }
    }
}
