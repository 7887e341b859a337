// Stand-in for the face-liveness SDK's theme (outside SDK): colours per element kind, applied to views.
package com.alibaba.security.biometrics.face.auth;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ThemeManager {
    public static final String BACK_BUTTON = "backButton";
    public static final String RESULT_TEXT = "resultText";
    public static final String RESULT_BUTTON = "resultButton";

    private static final ThemeManager INSTANCE = new ThemeManager();
    private final Map<String, Integer> colors = new HashMap<>();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void setColor(String kind, int color) {
        colors.put(kind, color);
    }

    public void applyImageTheme(ImageView view, String kind) {
        Integer color = colors.get(kind);
        if (view != null && color != null) {
            view.setColorFilter(color);
        }
    }

    public void applyTextTheme(TextView view, String kind) {
        Integer color = colors.get(kind);
        if (view != null) {
            view.setTextColor(color == null ? Color.BLACK : color);
        }
    }
}
