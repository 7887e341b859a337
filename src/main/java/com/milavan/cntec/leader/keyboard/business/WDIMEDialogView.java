/*
 * Builds a two-button alert inside a given container and passes button taps to a listener, which
 * decides when to remove the dialog. showDialog adds it as the topmost child, filling the
 * container. It does nothing when the container is null or already holds one of these dialogs, so
 * it adds at most one per container. Only the Context-only constructor inflates the layout, and
 * the setters rely on the views it creates.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;

/**
 * 键盘内的弹窗，同一容器内只显示一个
 */

public class WDIMEDialogView extends LinearLayout {
    private TextView titleTv;
    private TextView contentTv;
    private Button leftButton;
    private Button rightButton;
    private OnSelectListener onSelectListener;

    public static void showDialog(String title, String content, String leftButton, String
            rightButton, ViewGroup group, OnSelectListener listener) {
        if (group == null) {
            return;
        }
        // A repeated request returns silently, leaving the existing dialog and its listener in
        // place.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WDIMEDialogView) {
                return;
            }
        }
        WDIMEDialogView wdAlertView = new WDIMEDialogView(group.getContext());
        wdAlertView.setTitle(title);
        wdAlertView.setContent(content);
        wdAlertView.setLeftButtonTitle(leftButton);
        wdAlertView.setRightButtonTitle(rightButton);
        wdAlertView.setOnSelectListener(listener);


        // A freshly built view normally has no layout params yet, so the dialog is given
        // MATCH_PARENT in both directions.
        ViewGroup.LayoutParams layoutParams = wdAlertView.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            wdAlertView.setLayoutParams(layoutParams);
        }
        // Using the child count as the index appends the dialog last, so it draws over the other
        // children.
        group.addView(wdAlertView, group.getChildCount());
    }

    public WDIMEDialogView(Context context) {
        super(context);
        create();
        invalidate();
    }

    public WDIMEDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WDIMEDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    protected void create() {
        inflate(getContext(), R.layout.keyboard_alert, this);
        // Clickable so taps anywhere on the dialog are consumed instead of reaching the views
        // under it.
        setClickable(true);
        leftButton = (Button) findViewById(R.id.negative_button);
        rightButton = (Button) findViewById(R.id.positive_button);
        titleTv = (TextView) findViewById(R.id.title_textview);
        contentTv = (TextView) findViewById(R.id.message_textview);

        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps do nothing and the dialog stays, so the caller must
                // remove it.
                if (onSelectListener == null) {
                    return;
                }
                onSelectListener.leftButtonClick(WDIMEDialogView.this);
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener == null) {
                    return;
                }
                onSelectListener.rightButtonClick(WDIMEDialogView.this);
            }
        });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setLeftButtonTitle(String title) {
        leftButton.setText(title);
    }

    public void setRightButtonTitle(String title) {
        rightButton.setText(title);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        if (!isClickable()) {
            setClickable(true);
        }
        this.onSelectListener = onSelectListener;
    }

    /**
     * Both callbacks receive the dialog so the listener can remove it from its parent.
     */
    public interface OnSelectListener {
        void leftButtonClick(WDIMEDialogView WDIMEDialogView);

        void rightButtonClick(WDIMEDialogView WDIMEDialogView);
    }
}
