/*
 * Exercises the sign-in screen: its Raleway typefaces and visible fields, and a successful
 * sign-in. That sign-in must post email and mdp to societe_login.php, store loginType,
 * loginAccount, loginCli and loginId, then open home. Also checked are a refusal that toasts the
 * server message, validation that blocks bad input, the forgot-password dialog, the skip for a
 * session already signed in, and the exit prompt. login builds a fresh activity through its full
 * start-up, and fill sets both fields before a tap.
 */
package com.quaroro.cycloits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.activity.LoginActivity;
import com.quaroro.cycloits.utils.FontTypeUtils;
import com.quaroro.cycloits.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void fill(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.fetEmailAddress)).setText(email);
        ((EditText) activity.findViewById(R.id.fetPassword)).setText(password);
    }

    @Test
    public void showsTheFormInRalewayFonts() {
        LoginActivity activity = login();
        assertEquals("O'Service", text(activity.findViewById(android.R.id.content), R.id.tvTitle));
        // assertSame needs the very object FontTypeUtils returns, so one typeface object must be
        // reused rather than loaded again on each call.
        assertSame(FontTypeUtils.getRalewaySemiBold(activity), ((TextView) activity.findViewById(R.id.tvTitle)).getTypeface());
        assertSame(FontTypeUtils.getRalewaySemiBold(activity), ((TextView) activity.findViewById(R.id.tvLogIn)).getTypeface());
        assertTrue(activity.findViewById(R.id.fetEmailAddress).isShown());
        assertTrue(activity.findViewById(R.id.fetPassword).isShown());
        assertTrue(activity.findViewById(R.id.tvForgotPass).isShown());
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        reply("societe_login.php", "{'success':'1','message':'Bienvenue','loginType':'client','loginAccount':'ACC1','loginCli':'CLI1','loginId':'7'}");
        LoginActivity activity = login();
        fill(activity, "jean@exemple.fr", "secret1");
        click(activity.findViewById(R.id.tvLogIn));
        // Finishing marks that the reply was handled and home was started.
        waitFor(() -> activity.isFinishing());

        assertEquals("jean@exemple.fr", received.get("societe_login.php").get("email"));
        // The password is sent under the field name mdp.
        assertEquals("secret1", received.get("societe_login.php").get("mdp"));
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = new SessionManager(context);
        assertTrue(session.getLoggedIn());
        assertEquals("client", session.getLoginType());
        assertEquals("ACC1", session.getLoginAccount());
        assertEquals("CLI1", session.getLoginCli());
        assertEquals("7", session.getLoginId());
    }

    @Test
    public void refusedSignInToastsTheMessageAndStays() throws Exception {
        reply("societe_login.php", "{'success':'0','message':'Mot de passe incorrect'}");
        LoginActivity activity = login();
        fill(activity, "jean@exemple.fr", "mauvais");
        click(activity.findViewById(R.id.tvLogIn));
        waitFor(() -> "Mot de passe incorrect".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(new SessionManager(context).getLoggedIn());
        // No activity was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInvalidFormSendsNothing() throws Exception {
        reply("societe_login.php", "{'success':'1','message':'Bienvenue'}");
        LoginActivity activity = login();
        // Three invalid forms in turn: an empty email, a malformed email and a five-character
        // password. None may send a request.
        fill(activity, "", "secret1");
        click(activity.findViewById(R.id.tvLogIn));
        fill(activity, "pas-un-email", "secret1");
        click(activity.findViewById(R.id.tvLogIn));
        fill(activity, "jean@exemple.fr", "12345");
        click(activity.findViewById(R.id.tvLogIn));
        Thread.sleep(300);

        // Only the last attempt's error is checked: the password message for the five-character
        // password.
        assertEquals(context.getString(R.string.txt_password_error), ((EditText) activity.findViewById(R.id.fetPassword)).getError().toString());
        assertTrue(received.isEmpty());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndToastsTheReply() throws Exception {
        reply("societe_forgot_password", "{'success':'1','message':'Un e-mail vous a été envoyé'}");
        LoginActivity activity = login();
        click(activity.findViewById(R.id.tvForgotPass));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fetEmailAddress)).setText("jean@exemple.fr");
        // fetReset sends the email typed into the dialog's own fetEmailAddress, not the one on the
        // screen.
        click(dialog.findViewById(R.id.fetReset));
        waitFor(() -> "Un e-mail vous a été envoyé".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("jean@exemple.fr", received.get("societe_forgot_password").get("email"));
        // The dialog closes once the reply is handled, while the login screen stays.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSignedInSessionSkipsTheLoginScreen() {
        signIn();
        LoginActivity activity = login();
        // With the session already marked logged in, setup alone finishes the screen and starts
        // home.
        assertTrue(activity.isFinishing());
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingForTheLauncher() {
        LoginActivity activity = login();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back only asks; nothing finishes until the positive button is tapped.
        assertFalse(activity.isFinishing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
