/*
 * Parses XML frame-animation descriptions from a res or file URL and draws the frame due at a
 * given elapsed time. init must run before obtain, which asks a Cache.StringCache subclass for the
 * parsed BufferFrames of a URL, building one on a miss; removeValue reports that entries should go
 * while the map holds more than the size given to init. A description holds one or more animation
 * lists played side by side, each a sequence of timed frames whose images come from BitmapBuffer.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.milavan.cntec.leader.keyboard.base.BitmapBuffer;
import com.milavan.cntec.leader.keyboard.base.Cache;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FramesBuffer {

    /**
     * Null until init is called.
     */
    private static Buffer buffer;
    public static void init(Application application, int size) {
        buffer = new Buffer(application, size);
    }

    public static BufferFrames obtain(String url) {
        return buffer.obtain(url);
    }

    private static class Buffer extends Cache.StringCache<BufferFrames> {
        private Context mContext;
        private long mSize;
        public Buffer(Context context, long size) {
            mContext = context;
            mSize = size;
        }
        @Override
        protected BufferFrames newValue(String key) {
            return new BufferFrames(mContext, key);
        }
        @Override
        protected boolean removeValue(Map<String, BufferFrames> dataMap) {
            return dataMap.size() > mSize;
        }
    }
    public static class BufferFrames {
        private static class Frame {
            /**
             * Shared by every Frame and rewritten on each draw.
             */
            private static RectF rectF = new RectF();
            private static Paint paint = new Paint();
            public String url = null;
            public float width = 0;
            /**
             * width is a fraction of the screen width; translationX and translationY are fractions
             * of the screen width and height passed to draw.
             */
            public float translationX = 0, translationY = 0,
                    scaleX = 1, scaleY = 1,
                    rotation = 0, // clockwise, degree
                    alpha = 1; // 0 transparent, 1 opaque
            /**
             * Milliseconds this frame stays on screen; frames with zero or negative duration are
             * skipped by draw.
             */
            public long duration = 20;

            private void draw(Canvas canvas, float centerX, float centerY, float screenWidth, float screenHeight) {
                if (!TextUtils.isEmpty(url)) {
                    BitmapBuffer.BufferBitmap bitmap = BitmapBuffer.obtain(url);
                    // The rectangle keeps the bitmap's aspect ratio: width 0.5, scale 1, screen
                    // width 1080 and a 200×100 bitmap give 540×270. Negative width and scale count
                    // as 0.
                    rectF.set(0, 0,
                            Math.max(0, width) * screenWidth * Math.max(0, scaleX),
                            Math.max(0, width) * screenWidth * Math.max(0, scaleY)
                                    * bitmap.getHeight() / bitmap.getWidth());
                    // Centred on the given point, then shifted by translation times screen size.
                    rectF.offsetTo(centerX - rectF.width() / 2 + translationX * screenWidth,
                            centerY - rectF.height() / 2 + translationY * screenHeight);
                    // Alpha is clamped to 0..1 and mapped to 0..255.
                    paint.setAlpha((int) (Math.max(0, Math.min(1, alpha)) * 0xFF));
                    // Rotation turns about the rectangle's centre; save and restore keep it from
                    // affecting later drawing on the canvas.
                    if (rotation != 0) {
                        canvas.save();
                        canvas.rotate(rotation, rectF.centerX(), rectF.centerY());
                    }
                    bitmap.draw(canvas, rectF, paint);
                    if (rotation != 0) {
                        canvas.restore();
                    }
                }
            }
        }
        private List<List<Frame>> frames;

        private BufferFrames(Context context, String url) {
            InputStream inputStream = null;
            try {
                Uri uri = Uri.parse(url);
                // For res URLs the host must be a numeric resource id; for file URLs the file
                // opened is the host followed by the path. Any other scheme leaves the stream null
                // and yields no frames.
                String type = uri.getScheme();
                String path = uri.getHost();
                String param = uri.getPath();
                String folder = null;
                if ("res".equals(type)) {
                    inputStream = context.getResources().openRawResource(Integer.valueOf(path));

                } else if ("file".equals(type)) {
                    // Keeps everything up to the last slash, for resolving relative image paths.
                    folder = url.substring(0, url.lastIndexOf("/") + 1);
                    inputStream = new FileInputStream(path + (param != null ? param : ""));
                }
                if (inputStream != null) {
                    frames = new ArrayList<List<Frame>>();
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                    int eventType = parser.getEventType();
                    List<Frame> animation = null;
                    Frame frame = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                // An animation tag starts a new frame list; each frame tag reads
                                // its attributes over the Frame defaults, ignoring unknown names.
                                if ("animation".equals(parser.getName())) {
                                    animation = new ArrayList<Frame>();
                                }
                                if ("frame".equals(parser.getName())) {
                                    frame = new Frame();
                                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                                        String key = parser.getAttributeName(i);
                                        if (key != null) {
                                            String value = parser.getAttributeValue(i);
                                            if (value != null) {
                                                switch (key) {
                                                    case "src":
                                                        if (folder != null && value.startsWith("file://./")) {
                                                            value = folder + value.substring(9, value.length());
                                                        }
                                                        frame.url = value;
                                                        break;
                                                    case "width":
                                                        // A value that is not a number throws and discards
                                                        // the whole description.
                                                        frame.width = Float.valueOf(value);
                                                        break;
                                                    case "translationX":
                                                        frame.translationX = Float.valueOf(value);
                                                        break;
                                                    case "translationY":
                                                        frame.translationY = Float.valueOf(value);
                                                        break;
                                                    case "scaleX":
                                                        frame.scaleX = Float.valueOf(value);
                                                        break;
                                                    case "scaleY":
                                                        frame.scaleY = Float.valueOf(value);
                                                        break;
                                                    case "rotation":
                                                        frame.rotation = Float.valueOf(value);
                                                        break;
                                                    case "alpha":
                                                        frame.alpha = Float.valueOf(value);
                                                        break;
                                                    case "duration":
                                                        frame.duration = Long.valueOf(value);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    }

                                }
                                break;
                            case XmlPullParser.END_TAG:
                                // A frame closed outside any animation tag is dropped.
                                if ("frame".equals(parser.getName())) {
                                    if (animation != null) {
                                        animation.add(frame);
                                    }
                                    frame = null;
                                }
                                // Each closing animation tag appends its list, keeping document
                                // order.
                                if ("animation".equals(parser.getName())) {
                                    frames.add(animation);
                                    animation = null;
                                }
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                }
            } catch (Exception ignored) {
               // Any failure, such as a missing resource or file, bad XML or a bad number, drops
               // even the frames parsed so far.
               frames = null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        // nothing more to do
                    }
                }
            }
            // An empty list makes draw return false at once, so the caller ends its view.
            if (frames == null) { // 保证不要空值
                frames = new ArrayList<List<Frame>>();
            }
        }

        /**
         * Each animation draws at most one frame: the first whose running total of durations
         * reaches time. With durations 20, 30 and 50, time 35 draws the second frame and time 101
         * draws nothing. Returns true if any animation drew, so false means all have finished.
         */
        public boolean draw(Canvas canvas, float centerX, float centerY, float screenWidth, float screenHeight, long time) {
            boolean ret = false;
            for (List<Frame> animation : frames) {
                if (animation != null && animation.size() > 0) {
                    long duration = 0;
                    for (Frame frame : animation) {
                        if (frame != null && frame.duration > 0) {
                            duration += frame.duration;
                            if (duration >= time) {
                                frame.draw(canvas, centerX, centerY, screenWidth, screenHeight);
                                ret = true;
                                break;
                            }
                        }
                    }
                }
            }
            return ret;
        }
    }
}
