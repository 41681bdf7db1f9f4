package com.quaroro.cycloits.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a request or a page is loading.
 */
public class CustomResponseDialog {

    private ProgressDialog progressDialog;

    public CustomResponseDialog(Context context) {
        progressDialog = new ProgressDialog(context);
    }

    public void showCustomDialog() {
        progressDialog.show();
    }

    public void hideCustomeDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
