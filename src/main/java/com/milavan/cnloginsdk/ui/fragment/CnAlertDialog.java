package com.milavan.cnloginsdk.ui.fragment;

import android.app.AlertDialog;

import com.ali.user.mobile.base.ui.BaseActivity;

/**
 * A notice with a title, a text and one confirm button that closes it.
 */
public class CnAlertDialog {
    private final AlertDialog dialog;

    public CnAlertDialog(BaseActivity activity, String title, String content, String confirm) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirm, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
