/*
 * Wraps one ProgressDialog that shows a loading message and cannot be dismissed by touching
 * outside it.
 */
package com.sylatia.canzhaopin.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "loading" dialog shown while a request runs.
 */
public class CustomProgressDialog {

    private final ProgressDialog dialog;

    public CustomProgressDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
    }

    public void startProgressDialog() {
        // The isShowing checks make repeated calls harmless: a second start does not show the
        // dialog again, and stop on a hidden dialog does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void stopProgressDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
