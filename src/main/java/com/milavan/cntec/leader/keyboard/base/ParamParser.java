/*
 * Parses compact strings of the form name(a,b,...) into colors, fonts, fraction rectangles, float
 * pairs and animation settings. Each parser returns the caller's default when the text is empty,
 * has the wrong name or argument count, or is out of range. Malformed numbers are not caught, so
 * NumberFormatException reaches the caller.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class ParamParser {

    public static boolean parseBoolean(String value, boolean defVal) {
        // Non-empty text other than "true" in any case gives false, not the default.
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : defVal;
    }

    public static float parseFloat(String value, float defVal) {
        return !TextUtils.isEmpty(value) ? Float.parseFloat(value) : defVal;
    }

    /**
     * "argb(255,0,128,255)" gives an opaque color. A component outside 0..255 gives defVal, while
     * a non-integer, including one with a space after a comma, throws.
     */
    public static int parseARGB(String value, int defVal) {
        if (!TextUtils.isEmpty(value)) {
            String[] param = parseParams(value, "argb");
            if (param != null && param.length == 4) {
                int alpha = Integer.parseInt(param[0]);
                int red = Integer.parseInt(param[1]);
                int green = Integer.parseInt(param[2]);
                int blue = Integer.parseInt(param[3]);
                if (alpha >= 0 && alpha <= 0xff && red >= 0 && red <= 0xff && green >= 0 && green <= 0xff && blue >= 0 && blue <= 0xff) {
                    return Color.argb(alpha, red, green, blue);
                }
            }
        }
        return defVal;
    }

    /**
     * "file(name)" loads name.ttf from the skin host; a name that already contains a dot is used
     * as is.
     */
    public static Typeface parseTypeface(String value, Typeface defVal) {
        if (!TextUtils.isEmpty(value)) {
            String[] param = parseParams(value, "file");
            if (param != null && param.length == 1) {
                String fileName = param[0];
                if (!fileName.contains("."))
                    fileName += ".ttf";
                return FontBuffer.obtain("file://" + SkinUtil.getHost() + "/" + fileName);
            }
        }
        return defVal;
    }

    /**
     * Accepts four fractions in 0..1, for example np(0.25,0.25,0.75,0.75); the order of left and
     * right, or top and bottom, is not checked.
     */
    public static RectF parseNinePatch(String value, RectF defVal) {
        if (!TextUtils.isEmpty(value)) {
            String[] param = parseParams(value, "np");
            if (param != null && param.length == 4) {
                float left = Float.parseFloat(param[0]);
                float top = Float.parseFloat(param[1]);
                float right = Float.parseFloat(param[2]);
                float bottom = Float.parseFloat(param[3]);
                if (left >= 0 && left <= 1 && top >= 0 && top <= 1 && right >= 0 && right <= 1 && bottom >= 0 && bottom <= 1) {
                    return new RectF(left, top, right, bottom);
                }
            }
        }
        return defVal;
    }

    /**
     * hr(in,out) requires in >= 0 and out within 0..1, so hr(2,0.5) gives {2, 0.5}.
     */
    public static float[] parseHeightResist(String value, float[] defVal) {
        if (!TextUtils.isEmpty(value)) {
            String[] param = parseParams(value, "hr");
            if (param != null && param.length == 2) {
                float in = Float.parseFloat(param[0]);
                float out = Float.parseFloat(param[1]);
                if (in >= 0 && out >= 0 && out <= 1) {
                    return new float[]{in, out};
                }
            }
        }
        return defVal;
    }

    public static Pair<Long, TimeInterpolator> parseDurationInterpolator(String value, Pair<Long, TimeInterpolator> defVal) {
        if (!TextUtils.isEmpty(value)) {
            String[] param = parseParams(value, "di");
            if (param != null && param.length == 2) {
                // The duration is parsed before the name is checked, so a bad number throws even
                // when the interpolator name is unknown.
                long duration = Long.parseLong(param[0]);
                BaseInterpolator interpolator = null;
                // Names are case-sensitive. An unknown name leaves the interpolator null, and the
                // default is returned, as it is for a negative duration.
                switch (param[1]) {
                    case "Linear":
                        interpolator = new LinearInterpolator();
                        break;
                    case "Accelerate":
                        interpolator = new AccelerateInterpolator();
                        break;
                    case "Decelerate":
                        interpolator = new DecelerateInterpolator();
                        break;
                    case "AccelerateDecelerate":
                        interpolator = new AccelerateDecelerateInterpolator();
                        break;
                    case "Anticipate":
                        interpolator = new AnticipateInterpolator();
                        break;
                    case "Overshoot":
                        interpolator = new OvershootInterpolator();
                        break;
                    case "AnticipateOvershoot":
                        interpolator = new AnticipateOvershootInterpolator();
                        break;
                    case "Bounce":
                        interpolator = new BounceInterpolator();
                        break;
                    case "Cycle":
                        // The cycle interpolator gets a fixed count of 0.25 cycles.
                        interpolator = new CycleInterpolator(0.25f);
                        break;
                    default:
                        break;
                }
                if (duration >= 0 && interpolator != null) {
                    return new Pair<>(duration, interpolator);
                }
            }
        }
        return defVal;
    }

    private static String[] parseParams(String value, String name) {
        String start = name + "(";
        // Needs the exact prefix and a trailing ")" with no trimming, so " np(0,0,1,1)" fails.
        // "np(0,0,1,1)" splits into four parts, "np()" gives one empty part, and split drops
        // trailing empty strings, so "hr(1,)" gives only ["1"].
        if (value.startsWith(start) && value.endsWith(")")) {
            return value.substring(start.length(), value.length() - 1).split(",");
        }
        return null;
    }
}
