/*
 * Subclasses supply a layout id and bind their views. onCreate sets the layout before calling
 * initViews, so findViewById works there. A single progress dialog is created lazily, reused with
 * a new message on each later call, and dismissed when the screen is destroyed.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Base of the SDK's screens: sets the layout, lets the screen bind its views, and shows a
 * progress dialog on request.
 */
public abstract class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    public abstract int getLayoutContent();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews; otherwise the view lookups there would find nothing.
        setContentView(getLayoutContent());
        initViews();
    }

    public void showProgress(String message) {
        // Showing a dialog on a finishing activity can fail with a bad window token, so the
        // request is dropped instead.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Back cannot close the dialog; only dismissProgressDialog does.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity and leak.
        dismissProgressDialog();
        super.onDestroy();
    }
}
