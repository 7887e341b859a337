/*
 * Wraps one STUIKProgressDialog, created up front with the common progress style, that the back
 * key can cancel but a touch outside cannot. Every public method checks the dialog for null
 * because destroy() drops it; after that, each call does nothing and isShowing() reports false.
 * Showing and dismissing check the current state first, so repeated calls do not stack or fail.
 */
package com.milavan.cntec.leader.module.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.milavan.cntec.leader.R;

public class SingletonProgressDialog {
    private Context mContext;
    @Nullable
    private STUIKProgressDialog mProgressDialog;

    public SingletonProgressDialog(Context context) {
        mContext = context;
        mProgressDialog = new STUIKProgressDialog(mContext, R.style.CommonProgressDialog);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void showDialog(String msg) {
        // Shows only when not already visible; a second call while showing does nothing and keeps
        // the earlier message.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    public void showDialog() {
        showDialog("");
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void destroy() {
        if(mProgressDialog != null) {
            if (mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
            // Clearing the reference turns all later calls into no-ops, so a new wrapper is needed
            // to show a dialog again.
            mProgressDialog = null;
        }
    }

    public void setCancelable(boolean cancelable) {
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (mProgressDialog != null) {
            mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void setOnDismissListener(final IOnDismissListener ondismissListener) {
        if (mProgressDialog != null) {
            // Wraps the caller's listener so that a null listener is tolerated; the dismiss event
            // is forwarded only when the listener is non-null.
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (ondismissListener != null) {
                        ondismissListener.onDismiss(dialog);
                    }
                }
            });
        }
    }


    public interface IOnDismissListener {
        void onDismiss(DialogInterface dialog);
    }


}
