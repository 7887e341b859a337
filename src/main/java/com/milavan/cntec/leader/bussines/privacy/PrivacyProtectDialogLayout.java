/*
 * Abstract RelativeLayout that inflates a layout chosen by a subclass into itself and exposes its
 * two buttons. The layout must contain TextViews with ids privacy_protect_positive and
 * privacy_protect_negative. The choices constructor relabels them, and callers attach click
 * listeners through the two setters.
 */
package com.milavan.cntec.leader.bussines.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;

public abstract class PrivacyProtectDialogLayout extends RelativeLayout {

    private final TextView mPositiveButton;
    private final TextView mNegativeButton;

    /**
     * choices[0] labels the positive button and choices[1] the negative one; null or shorter
     * arrays keep the layout's own text.
     */
    public PrivacyProtectDialogLayout(Context context, String[] choices) {
        this(context, null, 0);
        init(choices);
    }

    public PrivacyProtectDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getLayoutId runs inside the superclass constructor, before subclass fields are
        // initialised, so it must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        mPositiveButton = (TextView) findViewById(R.id.privacy_protect_positive);
        mNegativeButton = (TextView) findViewById(R.id.privacy_protect_negative);
    }

    private void init(String[] choices) {
        if (choices == null || choices.length < 2) return;

        mPositiveButton.setText(choices[0]);
        mNegativeButton.setText(choices[1]);

    }

    protected abstract int getLayoutId();

    /**
     * A null listener is ignored and leaves any earlier listener in place.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (listener == null) return;
        mPositiveButton.setOnClickListener(listener);
    }

    public void setRefuseListener(View.OnClickListener listener) {
        if (listener == null) return;
        mNegativeButton.setOnClickListener(listener);
    }

}
