/*
 * Holds process-wide scale factors for the portrait and landscape layouts, each clamped to its own
 * fixed range, plus fixed size ratios. Setting a factor to a new value calls dispatch on the
 * shared config. Factors can be turned into inverse-power multipliers.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class LayoutUtil {

    public final static float MIN_PORTRAIT_LAYOUT = 0.88f;
    public final static float MIN_LANDSCAPE_LAYOUT = 1f;
    public final static float MAX_PORTRAIT_LAYOUT = 1.5f;
    public final static float MAX_LANDSCAPE_LAYOUT = 1.16f;
    public final static float INPUT_LANDSCAPE_RATIO = 0.292f;
    public final static float INPUT_HIGHER_LANDSCAPE_RATIO = 0.378f;
    public final static float CANDIDATES_LANDSCAPE_RATIO = 0.068f;
    public final static float INPUT_PORTRAIT_RATIO = 0.90f;
    public final static float CANDIDATES_PORTRAIT_RATIO = 0.12f;
    public final static float INPUT_HIGHER_PORTRAIT_RATIO = 0.815f;

    public static boolean isPortrait(Context context) {
        Resources resources = context == null ? null : context.getResources();
        Configuration configuration = resources == null ? null : resources.getConfiguration();
        // Reports portrait unless a configuration is available and says landscape, so a null
        // context or an undefined orientation counts as portrait.
        return (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ? false : true;
    }

    public static Config config = new Config();

    private static float portraitLayout = 1f;
    private static float landscapeLayout = 1f;

    public static void setPortraitLayout(float value) {

        // Clamps to 0.88..1.5: for example 2.0 becomes 1.5 and 0.5 becomes 0.88. Dispatch then
        // fires only when the clamped value differs from the current one.
        if (value > MAX_PORTRAIT_LAYOUT) {
            value = MAX_PORTRAIT_LAYOUT;
        } else if (value < MIN_PORTRAIT_LAYOUT) {
            value = MIN_PORTRAIT_LAYOUT;
        }

        if (portraitLayout != value) {
            portraitLayout = value;
            config.dispatch();
        }
    }

    public static void setLandscapeLayout(float value) {

        // The landscape range is 1..1.16, so any value below 1 is raised to 1.
        if (value > MAX_LANDSCAPE_LAYOUT) {
            value = MAX_LANDSCAPE_LAYOUT;
        } else if (value < MIN_LANDSCAPE_LAYOUT) {
            value = MIN_LANDSCAPE_LAYOUT;
        }

        if (landscapeLayout != value) {
            landscapeLayout = value;
            config.dispatch();
        }
    }

    public static float getPortraitLayout() {
        return portraitLayout;
    }

    public static float getLandscapeLayout() {
        return landscapeLayout;
    }

    public static float getPortraitResist(float power) {
        // Returns layout^-power. A portrait factor of 1.5 with power 1 gives about 0.667, and
        // power 0 always gives 1; factors above 1 give results below 1 for positive powers.
        return (float) Math.pow(portraitLayout, -power);
    }

    public static float getLandscapeResist(float power) {
        return (float) Math.pow(landscapeLayout, -power);
    }
}
