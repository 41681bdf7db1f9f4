/*
 * Tests JsonParser.getJsonUsingStringRequest when the server cannot be reached, and the offline
 * check before sign-in. With the server stopped before the call, onError must receive a value,
 * onSuccess must not run, and every dialog opened must end dismissed. With both network types
 * cleared, tapping log in shows a no-connection dialog, and nothing reaches the backend. That
 * dialog's positive button opens the system settings and finishes the activity.
 */
package com.quaroro.cycloits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;

import com.quaroro.cycloits.activity.LoginActivity;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.utils.TaskNotifier;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class JsonParserTest extends AppTest {

    @Test
    public void anUnreachableServerReachesOnErrorAndTheProgressDialogCloses() throws Exception {
        // Stopping the server frees the port, so the request fails to connect.
        server.stop(0);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Slot 0 records onSuccess and slot 1 records onError; a final array lets the anonymous
        // callback write them.
        String[] answer = new String[2];
        new JsonParser().getJsonUsingStringRequest(activity, new TaskNotifier() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(String error) {
                answer[1] = error;
            }
        }, new HashMap<>(), "societe_myquotes");
        // The progress dialog is already showing when the call returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> answer[1] != null);

        assertNull(answer[0]);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void offlineTheSettingsDialogShowsAndNothingIsSent() throws Exception {
        // Scripted so that any request sent despite the offline state would succeed and show up in
        // received.
        reply("societe_login.php", "{'success':'1','message':'Bienvenue'}");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both wifi and mobile info cleared, no network is available.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.fetEmailAddress)).setText("jean@exemple.fr");
        ((EditText) activity.findViewById(R.id.fetPassword)).setText("secret1");
        click(activity.findViewById(R.id.tvLogIn));
        // A pause before checking that nothing was sent.
        Thread.sleep(300);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pas de connexion", shadowOf(dialog).getTitle().toString());
        assertTrue(received.isEmpty());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
