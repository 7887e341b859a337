/*
 * Abstract dialog body that inflates a subclass-supplied layout and wires its confirm and refuse
 * buttons. The layout must hold TextViews with ids privacy_protect_positive and
 * privacy_protect_negative. getLayoutId is called from the superclass constructor, so it must not
 * rely on subclass fields that are not yet set.
 */
package com.milavan.cntec.leader.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;

/**
 * <p>隐私协议弹窗中间区域布局，需要业务方自定义实现的部分</p>
 *
 */
public abstract class PrivacyProtectDialogLayout extends RelativeLayout {
    private final TextView mPositiveButton;
    private final TextView mNegativeButton;

    public PrivacyProtectDialogLayout(Context context, String[] actionTexts) {
        this(context, null, 0);
        init(actionTexts);
    }

    public PrivacyProtectDialogLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mPositiveButton = (TextView) findViewById(R.id.privacy_protect_positive);
        mNegativeButton = (TextView) findViewById(R.id.privacy_protect_negative);
    }

    private void init(String[] actionTexts) {
        // With fewer than two texts the layout's own labels stay; entries beyond the second are
        // ignored.
        if (actionTexts == null || actionTexts.length < 2) {
            return;
        }
        mPositiveButton.setText(actionTexts[0]);
        mNegativeButton.setText(actionTexts[1]);
    }

    protected abstract int getLayoutId();

    public void setConfirmListener(OnClickListener listener) {
        // A null listener leaves any earlier listener in place instead of clearing it.
        if(listener != null){
            mPositiveButton.setOnClickListener(listener);
        }

    }

    public void setRefuseListener(OnClickListener listener) {
        if(listener != null){
            mNegativeButton.setOnClickListener(listener);
        }
    }
}
