/*
 * Shows a short-lived circular alert through the CDialog library, with one method for success
 * messages and one for error messages.
 */
package com.quaroro.cycloits.utils;

import android.content.Context;

import com.example.circulardialog.CDialog;

public class CircularDialog
{
    //success

    public void circularDialogSuccess(Context mContext, String message)
    {
        CDialog cDialog = new CDialog(mContext);
        // Differs from the error alert only in the second createAlert argument; both alerts
        // disappear after 2000 ms.
        cDialog.createAlert(message, 11, 18)
                .setAnimation(26)
                .setDuration(2000)
                .setTextSize(50)
                .show();
    }

    //error
    public void circularDialogError(Context mContext, String message)
    {
        CDialog cDialog = new CDialog(mContext);
        cDialog.createAlert(message, 13, 18)
                .setAnimation(26)
                .setDuration(2000) // in milliseconds
                .setTextSize(50)
                .show();
    }

}
