/*
 * Runs the signed-in screen: a navigation drawer whose text-view menu items swap fragments into
 * one container, plus a toolbar whose back arrow and search icon the fragments rewire. A fragment
 * calls setActionBarTitle or setActionBarSubTitle to switch between search-icon mode and
 * back-arrow mode. It then calls OnBackClickListner or OnSearchClickListner to attach behaviour,
 * and the shared flag field records whether the search field is open. Logout sends a request
 * through JsonParser, which answers through the TaskNotifier callbacks. When the answer's success
 * value is "1", the session's login flag is set to false and LoginActivity is opened. On creation
 * the quotes fragment is shown first.
 */
package com.quaroro.cycloits.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.fragment.ContactCompanyFragment;
import com.quaroro.cycloits.fragment.InterventionReportsFragment;
import com.quaroro.cycloits.fragment.MyBillFragment;
import com.quaroro.cycloits.fragment.MyQuotesFragment;
import com.quaroro.cycloits.fragment.MyScheduleInterventionFragment;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the drawer's menu text views (View.OnClickListener), the
 * NavigationView, and the logout request's result (TaskNotifier).
 */
public class HomeScreenActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,TaskNotifier{
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.main_title)
    TextView main_title;
    @BindView(R.id.user_name)
    TextView User_Name;
    @BindView(R.id.title_search)
    ImageView title_search;
    ActionBarDrawerToggle toggle;
    private boolean LanguageFlag=true;
    /**
     * True means the search field is closed and the icon shows the search glyph, so the next tap
     * opens it. Every menu navigation and every setActionBarTitle call resets it to true.
     */
    private boolean flag=true;
    private Context mContext;
    /**
     * Message from the latest logout response, stored here so ShowToast can display it after
     * onSuccess returns.
     */
    private String serverMsg;
    private String firebaseTokenId;
    private SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        Fabric.with(this, new Crashlytics());
        mContext=this;
        // Binding must come before setUI and the drawer toggle, because both use the drawer and
        // toolbar fields, which stay null until bound.
        ButterKnife.bind(this);
        sessionManager=new SessionManager(this);
        setUI();
        // The toggle ties the drawer to the toolbar's hamburger icon. It is kept in a field
        // because onConfigurationChanged must forward to it.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Aligns the hamburger icon with the drawer's current open or closed state, for example
        // after the activity is recreated.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Replaces the toggle's default toolbar click with an explicit open-or-close, based on
        // whether the start drawer is currently open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageFlag=true;
                if (drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                else
                    drawer.openDrawer(GravityCompat.START);

            }
        });
        // The quotes list is the default content whenever the activity is created.
        MyQuotesFragment myQuotesFragment = new MyQuotesFragment();
        replaceFragment(R.id.frame_container, myQuotesFragment);
        // The back arrow does nothing until a fragment supplies a target through
        // OnBackClickListner.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }
    /**
     * Puts the toolbar into top-level mode: back arrow hidden and search icon shown with its
     * search glyph. Resetting flag to true makes the next search tap open the field. The search
     * EditText itself is not touched here.
     */
    public void setActionBarTitle(String actionBarTitle) {
        main_title.setText(actionBarTitle);
        title_back.setVisibility(View.GONE);
        title_search.setVisibility(View.VISIBLE);
        title_search.setImageResource(R.drawable.ic_search);
        flag=true;
    }
    /**
     * Puts the toolbar into sub-page mode with the back arrow visible. It leaves flag and the
     * search glyph as they were.
     */
    public void setActionBarSubTitle(String actionBarTitle) {
        main_title.setText(actionBarTitle);
        title_back.setVisibility(View.VISIBLE);
        title_search.setVisibility(View.GONE);
    }
    /**
     * Each call replaces the previous back-arrow listener. The same fragment instance is
     * re-inserted on every tap rather than a new one being created.
     */
    public  void OnBackClickListner(final Fragment fragment){
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(R.id.frame_container, fragment);
            }
        });
    }
    /**
     * Toggles the given search field. The first tap shows it and swaps the icon to the clear
     * glyph. The next tap hides it, empties its text and restores the search glyph. Because flag
     * is shared, navigating to a menu fragment resets the expectation to "closed".
     */
    public  void OnSearchClickListner(final EditText searchView){
        title_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){
                    searchView.setVisibility(View.VISIBLE);
                    title_search.setImageResource(R.drawable.ic_clear);
                    flag=false;
                }
                else {
                    searchView.setVisibility(View.GONE);
                    searchView.setText("");
                    title_search.setImageResource(R.drawable.ic_search);
                    flag=true;
                }

            }
        });
    }
    /**
     * The drawer's entries are plain TextViews inside the drawer layout rather than NavigationView
     * menu items. Their clicks all go to this activity's onClick.
     */
    private void setUI() {
        TextView btnMyQuotes = drawer.findViewById(R.id.btn_menu_my_quotes);
        btnMyQuotes.setOnClickListener(this);
        TextView btnMyBill = drawer.findViewById(R.id.btn_menu_my_bill);
        btnMyBill.setOnClickListener(this);
        TextView btnReports = drawer.findViewById(R.id.btn_menu_reports);
        btnReports.setOnClickListener(this);
        TextView btnSchedule = drawer.findViewById(R.id.btn_menu_schedule);
        btnSchedule.setOnClickListener(this);
        TextView btnContact = drawer.findViewById(R.id.btn_menu_contact);
        btnContact.setOnClickListener(this);
        TextView btnLogout=drawer.findViewById(R.id.btn_menu_logout);
        btnLogout.setOnClickListener(this);
    }

    /**
     * Commits a replace into frame_container, removing whatever fragment was there. No back-stack
     * entry is added, so the system back key reaches onBackPressed instead of returning to the
     * previous fragment.
     */
    private void replaceFragment(int id, Fragment fragment) {
        FragmentManager mFragmentManager;
        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
    /**
     * Forwards configuration changes to the toggle so the hamburger icon updates. This relies on
     * toggle having been created in onCreate.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toggle.onConfigurationChanged(newConfig);
    }
    /**
     * Items from the NavigationView's own menu only close the drawer. Returning true shows the
     * item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Handle navigation view item clicks here.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each menu case follows the same steps: close the drawer, insert a new fragment instance,
        // reset the search glyph, and set flag to true. The newly shown fragment's search
        // therefore starts in the closed state.
        switch (view.getId()) {
            case R.id.btn_menu_my_quotes:
                drawer.closeDrawer(GravityCompat.START);
                MyQuotesFragment myQuotesFragment = new MyQuotesFragment();
                replaceFragment(R.id.frame_container, myQuotesFragment);
                title_search.setImageResource(R.drawable.ic_search);
                flag=true;
                break;
            case R.id.btn_menu_my_bill:
                drawer.closeDrawer(GravityCompat.START);
                MyBillFragment myBillFragment = new MyBillFragment();
                replaceFragment(R.id.frame_container, myBillFragment);
                title_search.setImageResource(R.drawable.ic_search);
                flag=true;
                break;
            case R.id.btn_menu_reports:
                drawer.closeDrawer(GravityCompat.START);
                InterventionReportsFragment reportsFragment = new InterventionReportsFragment();
                replaceFragment(R.id.frame_container, reportsFragment);
                title_search.setImageResource(R.drawable.ic_search);
                flag=true;
                break;
            case R.id.btn_menu_schedule:
                drawer.closeDrawer(GravityCompat.START);
                MyScheduleInterventionFragment myScheduleIntervationFragment = new MyScheduleInterventionFragment();
                replaceFragment(R.id.frame_container, myScheduleIntervationFragment);
                title_search.setImageResource(R.drawable.ic_search);
                flag=true;
                break;
            case R.id.btn_menu_contact:
                drawer.closeDrawer(GravityCompat.START);
                ContactCompanyFragment companyFragment = new ContactCompanyFragment();
                replaceFragment(R.id.frame_container, companyFragment);
                title_search.setImageResource(R.drawable.ic_search);
                flag=true;
                break;
            // Logout only sends the server request after the user confirms with Yes. No simply
            // dismisses the dialog.
            case R.id.btn_menu_logout:
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.menu_logout)
                        .setMessage(R.string.txt_logout_sms)
                        .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                drawer.closeDrawer(GravityCompat.START);
                                signOutRequest();
                            }

                        })
                        .setNegativeButton(R.string.txt_no, null).show();
                break;
        }
    }
    /**
     * Switches the resources' locale, for example "fr", and then restarts this activity so its
     * layouts re-inflate with the new language's strings.
     */
    public  void  setLocale(String lang){
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, HomeScreenActivity.class);
        startActivity(refresh);
        finish();

    }
    /**
     * Back never pops fragments. It asks for confirmation and, on Yes, opens the home screen and
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.txt_exit)
                .setMessage(R.string.txt_exit_sms)
                .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {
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
                .setNegativeButton(R.string.txt_no, null).show();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The logout call sends no parameters. The result arrives later in onSuccess or onError.
     */
    private  void signOutRequest(){
        Map<String, String> params = new HashMap<>();
        JsonParser jsonParser=new JsonParser();
        jsonParser.getJsonUsingStringRequest(HomeScreenActivity.this,this,params,"societe_logout");
    }
    /**
     * Both "success" and "message" must be present; if either is missing, a JSONException is
     * printed and the user stays signed in. Only a success value equal to "1" (case-insensitive)
     * signs out; any other value produces no visible result.
     */
    @Override
    public void onSuccess(String message) {
        Log.e("SignOut Responce--->", message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String success = jsonObject.getString("success");
            serverMsg = jsonObject.getString("message");
            if (success.equalsIgnoreCase("1")) {
                // serverMsg is assigned just above, before the toast task reads it.
                new ShowToast().execute();
                Intent intent = new Intent(mContext, LoginActivity.class);
                sessionManager.setLogin(false);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onError(String message) {

    }
    /**
     * Shows serverMsg as a toast. The background step does nothing, so onPostExecute runs on the
     * main thread right after, using the activity as context.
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
