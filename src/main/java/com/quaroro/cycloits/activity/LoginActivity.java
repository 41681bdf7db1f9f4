/*
 * Signs a user in or requests a password reset, sending both through JsonParser and receiving the
 * server's reply in the TaskNotifier method onSuccess. The flag field selects the mode: the reset
 * dialog sets it to true before calling loginRequest, and the login button sets it to false. When
 * the reply arrives, onSuccess reads flag to decide between two outcomes. In reset mode it only
 * shows the server message. In login mode it also stores the returned account fields in
 * SessionManager and opens HomeScreenActivity. If SessionManager already reports a login, onCreate
 * forwards straight to the home screen. Each reply's message is shown as a toast through
 * ShowToast.
 */
package com.quaroro.cycloits.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andreabaccega.widget.FormEditText;
import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.utils.FontTypeUtils;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements TaskNotifier{
    @BindView(R.id.fetEmailAddress)
    FormEditText fetEmailAddress;
    @BindView(R.id.fetPassword)
    FormEditText fetPassword;
    @BindView(R.id.tvLogIn)
    TextView tvLogIn;
    @BindView(R.id.tvForgotPass)
    TextView tvForgotPass;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private Context mContext;
    private String serverMsg;
    private BroadcastReceiver broadcastReceiver;
    Location location;
    private LocationManager locationManager;
    private SessionManager sessionManager;
    private String androidDeviceId;
    private String androidName;
    private int androidSDKVersion;
    private String androidVersion;
    /**
     * True means the request in progress is a password reset; false means a login. onSuccess reads
     * it when the reply arrives, so changing it before a reply comes back changes how that reply
     * is handled.
     */
    private boolean flag=false;
    /**
     * Holds the reset email taken from the dialog, because the dialog is dismissed right after the
     * request is started.
     */
    private String forgotPassEmailAddress;
    private TextView tv;
    private String loginEmail;
    private String loginMdp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Fabric.with(this, new Crashlytics());
        mContext=this;
        ButterKnife.bind(this);
        sessionManager=new SessionManager(mContext);
        // There is no return after finish, so the rest of onCreate still sets up views and
        // listeners on this finishing activity.
        if (sessionManager.getLoggedIn()) {
            startActivity(new Intent(this, HomeScreenActivity.class));
            finish();
        }
        setFont();
        tvLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops at the first field whose validators fail and focuses it. The
                // password length check runs inside the loop, so it fires during the email pass.
                // For example, with a valid email and the password "abc" (3 characters), the first
                // pass sets the password error and allValid becomes false. The second pass then
                // breaks on !allValid and focuses the password field. Passwords need at least 6
                // characters.
                boolean allValid = true;
                FormEditText[] allFields = {fetEmailAddress,fetPassword};
                for (FormEditText field : allFields) {
                    if (!field.testValidity() || !allValid) {
                        field.requestFocus();
                        allValid = false;
                        break;
                    }
                    allValid = field.testValidity() && allValid;
                    if(fetPassword.getText().toString().length()<6) {
                        fetPassword.setError(getText(R.string.txt_password_error));
                        fetPassword.requestFocus();
                        allValid=false;
                    }
                }
                if(allValid) {
                    // A plain login, not a password reset
                    flag=false;
                    loginRequest();
                }
            }
        });
        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a custom dialog with no title, full width, centred, and a transparent
                // window background. Copying the current attributes first means only the width and
                // gravity change.
                final Dialog dialogMsg = new Dialog(mContext);
                dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogMsg.setContentView(R.layout.forgot_password_dialog);
                dialogMsg.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogMsg.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity= Gravity.CENTER;
                dialogMsg.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                dialogMsg.getWindow().setAttributes(lp);
                dialogMsg.show();
                final TextView tvDialogTitle=dialogMsg.findViewById(R.id.tvDialogTitle);
                // This local field belongs to the dialog and shadows the login screen's bound
                // fetEmailAddress.
                final FormEditText fetEmailAddress=dialogMsg.findViewById(R.id.fetEmailAddress);
                final TextView fetReset=dialogMsg.findViewById(R.id.fetReset);
                tvDialogTitle.setTypeface(FontTypeUtils.getRalewaySemiBold(mContext));
                fetEmailAddress.setTypeface(FontTypeUtils.getRalewayMedium(mContext));
                fetReset.setTypeface(FontTypeUtils.getRalewaySemiBold(mContext));
                fetReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same stop-at-first-invalid loop as the login button, here for a
                        // single email field.
                        boolean allValid = true;
                        FormEditText[] allFields = {fetEmailAddress};
                        for (FormEditText field : allFields) {
                            if (!field.testValidity() || !allValid) {
                                field.requestFocus();
                                allValid = false;
                                break;
                            }
                            allValid = field.testValidity() && allValid;
                        }
                        if (allValid) {
                            // flag must be set before loginRequest so that both the request and
                            // the later onSuccess take the reset path.
                            flag=true;
                            forgotPassEmailAddress=fetEmailAddress.getText().toString();
                            loginRequest();
                            dialogMsg.dismiss();
                        }
                    }
                });
            }
        });
    }

    private void setFont() {
        tvTitle.setTypeface(FontTypeUtils.getRalewaySemiBold(this));
        tvLogIn.setTypeface(FontTypeUtils.getRalewaySemiBold(this));
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.exit)
                .setMessage(R.string.msg)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }

                })
                .setNegativeButton(R.string.no, null).show();
    }
   /**
    * In reset mode, only "email" is sent to the forgot-password endpoint. In login mode, "email"
    * and "mdp" are read from the screen's fields. The activity itself is passed as the
    * TaskNotifier that receives the reply.
    */
   private  void loginRequest(){
       Map<String, String> params = new HashMap<>();
       JsonParser jsonParser=new JsonParser();
        if(flag){
            params.put("email", forgotPassEmailAddress);
            jsonParser.getJsonUsingStringRequest(LoginActivity.this,this,params,"societe_forgot_password");
        }
        else {
            params.put("email", fetEmailAddress.getText().toString());
            params.put("mdp", fetPassword.getText().toString());
            jsonParser.getJsonUsingStringRequest(LoginActivity.this, this, params, "societe_login.php");
        }

    }

    /**
     * A missing "success" or "message" key throws a JSONException, which is printed and nothing is
     * shown.
     */
    @Override
    public void onSuccess(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);

            final String success = jsonObject.getString("success");
            serverMsg = jsonObject.getString("message");
            if (success.equalsIgnoreCase("1")) {
                // Reset succeeded: show the message and return flag to login mode.
                if(flag){
                    new ShowToast().execute();
                    flag=false;
                }
                else {
                    new ShowToast().execute();
                    // optString with a "" default means any account field absent from the reply is
                    // stored as an empty string rather than failing.
                    sessionManager.setLoginType(jsonObject.optString("loginType", ""));
                    sessionManager.setLoginAccount(jsonObject.optString("loginAccount",""));
                    sessionManager.setLoginCli(jsonObject.optString("loginCli",""));
                    sessionManager.setLoginId(jsonObject.optString("loginId",""));
                    loginEmail=jsonObject.optString("loginEmail","");
                    loginMdp=jsonObject.optString("loginMdp","");
                    Intent intent = new Intent(this, HomeScreenActivity.class);
                    startActivity(intent);
                    // Marking the session as logged in makes a later onCreate of this activity
                    // forward straight to the home screen.
                    sessionManager.setLogin(true);
                    finish();
                }
            }
             else {
                // Any success value other than "1" only shows the server's message, in both modes.
                new ShowToast().execute();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

    }
    /**
     * Shows serverMsg as a toast. The empty background step means onPostExecute runs on the main
     * thread immediately after.
     */
    private class ShowToast extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        // Perform in the background thread.
        @Override
        protected Void doInBackground(Void... urls) {
// Return null as there is no result needed for UI post process.
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            Toast.makeText(mContext,serverMsg,Toast.LENGTH_SHORT).show();
            super.onPostExecute(aVoid);
        }
    }
}
