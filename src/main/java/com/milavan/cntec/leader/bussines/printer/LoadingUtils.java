/*
 * Shows one loading dialog at a time, held in a static field and closed through
 * dismissLoadingDialog. The dialog cannot be cancelled, and the back and search keys are consumed.
 * It closes on an outside touch only when the caller asks for that.
 */
package com.milavan.cntec.leader.bussines.printer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.milavan.cntec.leader.R;

public class LoadingUtils {
    private static AlertDialog alertDialog;
    public static void showLoading(Context context){
        showLoading(context, false);
    }

    public static void showLoading(Context context, boolean canceledOnTouchOutside){
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the field only when the dismissed dialog is still the current one, so an
                // older dialog's dismissal cannot drop a newer reference.
                if (alertDialog == dialogInterface) {
                    alertDialog = null;
                }
            }
        });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes back and search, so neither key closes the dialog.
                return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        alertDialog.show();
        // The layout is set after show(), once the dialog has built its window, so it replaces the
        // default alert content.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public static void dismissLoadingDialog(){
        if (alertDialog != null){
            if (alertDialog.isShowing()){
                alertDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next show starts fresh.
            alertDialog = null;
        }
    }
}
