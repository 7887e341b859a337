package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The agreement check box of the legacy login screens.
 */
public class SimpleCheckBox extends CheckBox {
    public SimpleCheckBox(Context context) {
        super(context);
    }

    public SimpleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
