/*
 * A progress dialog that replaces the platform layout with its own layout holding a rotating
 * loading view, and ties that view's animation to whether the dialog is visible. onCreate inflates
 * the layout and finds the view; onStart starts the rotation and onStop stops it. The view
 * reference is therefore set before either lifecycle hook uses it.
 */
package com.milavan.cntec.leader.module.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.victor.loading.rotate.RotateLoading;

public class STUIKProgressDialog extends ProgressDialog {
    private String mLoadMessage;
    private AnimationDrawable mAnimationDrawable;
    private TextView mLoadMessageTV;
    private ImageView progressIconView;
    private RotateLoading rotateLoading;
    public STUIKProgressDialog(Context context) {
        super(context);
    }

    public STUIKProgressDialog(Context context, String message) {
        super(context);
        mLoadMessage = message;
    }

    public STUIKProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cngl_progress_dialog_layout);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
    }

    public void setContent(String content) {
        mLoadMessage = content;
    }

    private void animate(boolean start) {
        if (start) {
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        } else {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts spinning each time the dialog becomes visible; show() reaches onStart only after
        // onCreate has found the view.
        rotateLoading.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the rotation when the dialog is hidden so it does not keep animating off screen.
        rotateLoading.stop();
    }
}
