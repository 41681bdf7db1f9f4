/*
 * Checks the contact screen against a scripted societe_contact reply. A typed message must be
 * posted with the session's ref and loginCli, and the server's message must appear in a dialog.
 * The field is cleared on success, while an empty message sends nothing. contact signs in, opens
 * home and taps the contact drawer button.
 */
package com.quaroro.cycloits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaroro.cycloits.activity.HomeScreenActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactCompanyTest extends AppTest {

    private HomeScreenActivity contact() {
        signIn();
        HomeScreenActivity activity = home();
        click(activity.findViewById(R.id.btn_menu_contact));
        return activity;
    }

    /**
     * Searches only dialogs still showing, so one dismissed earlier does not count.
     * FIND_VIEWS_WITH_TEXT matches any text that contains message, ignoring case.
     */
    private static boolean dialogShows(String message) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, message, View.FIND_VIEWS_WITH_TEXT);
            }
        }
        return !found.isEmpty();
    }

    @Test
    public void aSentMessageReachesTheCompanyAndTheSuccessShows() throws Exception {
        reply("societe_contact", "{'success':'1','message':'Message envoyé'}");
        HomeScreenActivity activity = contact();
        EditText message = activity.findViewById(R.id.fet_message);
        message.setText("Bonjour, pouvez-vous me rappeler ?");
        click(activity.findViewById(R.id.tv_send));
        // The dialog appears only after the reply returns on another thread, so this polls rather
        // than asserting straight away.
        waitFor(() -> dialogShows("Message envoyé"));

        assertEquals("Bonjour, pouvez-vous me rappeler ?", received.get("societe_contact").get("message"));
        assertEquals("ACC1", received.get("societe_contact").get("ref"));
        assertEquals("CLI1", received.get("societe_contact").get("loginCli"));
        assertEquals("", message.getText().toString());
    }

    @Test
    public void anEmptyMessageSendsNothingAndARefusalKeepsTheMessage() throws Exception {
        reply("societe_contact", "{'success':'0','message':'Envoi impossible'}");
        HomeScreenActivity activity = contact();
        EditText message = activity.findViewById(R.id.fet_message);
        click(activity.findViewById(R.id.tv_send));
        // A fixed pause rather than waitFor, because what is checked is that no request ever
        // arrives, and there is no event to wait for.
        Thread.sleep(300);
        assertFalse(received.containsKey("societe_contact"));
        // An empty message sets an error on the field instead of sending.
        assertTrue(message.getError() != null);

        message.setText("Bonjour");
        click(activity.findViewById(R.id.tv_send));
        waitFor(() -> dialogShows("Envoi impossible"));
        // With success 0 the typed text stays in the field.
        assertEquals("Bonjour", message.getText().toString());
    }
}
