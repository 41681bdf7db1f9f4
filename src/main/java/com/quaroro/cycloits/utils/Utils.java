/*
 * Static helpers that report whether Wi-Fi or mobile data is connected and show a modal dialog
 * that sends the user to system settings.
 */
package com.quaroro.cycloits.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.quaroro.cycloits.R;

public class Utils {

    public static boolean isNetworkAvailable(Context mContext) {
        // Wi-Fi is checked first and mobile data only when Wi-Fi is not connected; other network
        // types never count as available.
        return isWifiAvailable(mContext) || isMobileNetworkAvailable(mContext);
    }

    public static boolean isWifiAvailable(Context ctx) {
        ConnectivityManager myConnManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo myNetworkInfo = myConnManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // getNetworkInfo returns null when the device has no network of that type, and that case
        // counts as not connected.
        return myNetworkInfo != null && myNetworkInfo.isConnected();
    }

    public static boolean isMobileNetworkAvailable(Context ctx) {
        ConnectivityManager connecManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo myNetworkInfo = connecManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        return myNetworkInfo != null && myNetworkInfo.isConnected();
    }

    public static void showDialog(final Activity context, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(R.string.cyclo_title);
        alertDialogBuilder.setMessage(R.string.cyclo_msg);
        // Back presses and taps outside the dialog do not dismiss it, so the user must choose a
        // button.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent dialogIntent = new Intent(Settings.ACTION_SETTINGS);
                // NEW_TASK starts system settings in its own task; the calling activity is then
                // finished, so returning from settings does not land on it.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);
                context.finish();
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel only dismisses the dialog and leaves the calling activity open.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


}
