/*
 * Builds a horizontal bar in code from a "<" back label and a title view. The title comes from
 * android:text in the layout. A string reference is resolved as a resource, other text is used
 * literally, and setTitle can replace the title later.
 */
package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the SDK's screens: a back button and the title (android:text of the layout).
 */
public class CNTitleBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public CNTitleBar(Context context) {
        this(context, null);
    }

    public CNTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setText("<");
        backView.setPadding(24, 16, 24, 16);
        addView(backView);
        titleView = new TextView(context);
        if (attrs != null) {
            // A literal value is not a reference, so this returns 0 and the literal branch runs.
            // For example, android:text="@string/x" gives the id of x, while android:text="Hi"
            // gives 0 and then the text "Hi".
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textRes != 0) {
                titleView.setText(textRes);
            } else {
                titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Only the back label gets the listener. None is set by default, so back does nothing until a
     * caller sets one.
     */
    public void setOnBackLisstener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
