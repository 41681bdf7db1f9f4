/*
 * Drives the home screen after signIn. The drawer buttons swap the fragment in frame_container and
 * the toolbar title, and the search icon toggles the list's search box. Logout and back each ask
 * in a dialog first, and setLocale changes the configuration and restarts the screen. Only logout
 * contacts the backend, through societe_logout.
 */
package com.quaroro.cycloits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.activity.LoginActivity;
import com.quaroro.cycloits.fragment.ContactCompanyFragment;
import com.quaroro.cycloits.fragment.InterventionReportsFragment;
import com.quaroro.cycloits.fragment.MyBillFragment;
import com.quaroro.cycloits.fragment.MyQuotesFragment;
import com.quaroro.cycloits.fragment.MyScheduleInterventionFragment;
import com.quaroro.cycloits.utils.SessionManager;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenActivityTest extends AppTest {

    @Test
    public void eachDrawerItemShowsItsScreenAndTitle() {
        signIn();
        HomeScreenActivity activity = home();
        // The quotes screen is the one shown on open.
        assertTrue(shown(activity) instanceof MyQuotesFragment);
        assertEquals("Mes devis", text(activity.findViewById(R.id.toolbar), R.id.main_title));

        // Each row holds a drawer button id, the fragment class it must show and the title it must
        // set. Ending on quotes checks that the first screen comes back after the others.
        Object[][] items = {
                {R.id.btn_menu_my_bill, MyBillFragment.class, "Mes factures"},
                {R.id.btn_menu_reports, InterventionReportsFragment.class, "Rapports d'intervention"},
                {R.id.btn_menu_schedule, MyScheduleInterventionFragment.class, "Interventions programmées"},
                {R.id.btn_menu_contact, ContactCompanyFragment.class, "Contacter la société"},
                {R.id.btn_menu_my_quotes, MyQuotesFragment.class, "Mes devis"},
        };
        for (Object[] item : items) {
            click(activity.findViewById((Integer) item[0]));
            // Compares exact classes, so a subclass of the expected fragment fails.
            assertEquals(item[1], shown(activity).getClass());
            assertEquals(item[2], text(activity.findViewById(R.id.toolbar), R.id.main_title));
        }
    }

    @Test
    public void theSearchIconShowsAndHidesTheListSearch() {
        signIn();
        HomeScreenActivity activity = home();
        // The search box lives in the shown fragment's view, while its toggle is in the activity's
        // toolbar.
        EditText search = shown(activity).getView().findViewById(R.id.search);
        assertEquals(View.GONE, search.getVisibility());

        click(activity.findViewById(R.id.title_search));
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("abc");
        click(activity.findViewById(R.id.title_search));
        assertEquals(View.GONE, search.getVisibility());
        // Hiding the box also empties it.
        assertEquals("", search.getText().toString());
    }

    @Test
    public void logoutAsksThenSignsOut() throws Exception {
        reply("societe_logout", "{'success':'1','message':'Au revoir'}");
        signIn();
        HomeScreenActivity activity = home();
        click(activity.findViewById(R.id.btn_menu_logout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping logout only opens the dialog; no request is sent yet.
        assertFalse(received.containsKey("societe_logout"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waiting until the activity finishes lets the round trip to the server complete before
        // the session is checked.
        waitFor(() -> activity.isFinishing());

        assertTrue(received.containsKey("societe_logout"));
        // A fresh SessionManager must see the sign-out.
        assertFalse(new SessionManager(context).getLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingForTheLauncher() {
        signIn();
        HomeScreenActivity activity = home();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without finishing.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        // Leaving starts the launcher's home intent as well as finishing.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void setLocaleRestartsTheHomeScreenInThatLanguage() {
        signIn();
        HomeScreenActivity activity = home();
        activity.setLocale("en");

        assertEquals(Locale.ENGLISH.getLanguage(), activity.getResources().getConfiguration().locale.getLanguage());
        // Restarting means this instance finishes and a new HomeScreenActivity is started.
        assertTrue(activity.isFinishing());
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
