/*
 * Persists login state and a few session strings in the private preferences file named by
 * PREF_NAME, so the values survive app restarts. The constructor opens the file and creates one
 * editor that every setter reuses. Each setter puts one key and commits synchronously, and most
 * return whether the write succeeded. Getters read straight from the preferences and return null
 * for an unset string and false for an unset login flag.
 */
package com.quaroro.cycloits.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Manage shared preference value for application to store some data locally.
 */
public class SessionManager {

    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "Oservice";

    /**
     * These key strings name the entries on disk; renaming one orphans the values already stored
     * under the old key.
     */
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String BASE_URL = "isBaseUrl";
    /**
     * setTitle and getTitle use this key, not COMMON_ID; the two keys hold separate values
     * and must not be mixed.
     */
    private static final String IS_TITLE = "isTitle";
    /**
     * setCommon_ID and getCommon_ID share this key, so each new value overwrites the previous one.
     */
    private static final String COMMON_ID = "isQuotesId";
    private static final String LOGIN_TYPE = "isLoginType";
    private static final String LOGIN_CLI = "isLoginCli";
    private static final String LOGIN_ACCOUNT = "isLoginAccount";
    private static final String LOGIN_ID = "isLoginId";

    /**
     * Every instance opened on the same file sees the same stored data, though each one keeps its
     * own editor.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Unlike the string setters, this ignores the commit result and logs even if the write failed.
     */
    public void setLogin(boolean isLoggedIn) {

        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean setBaseUrl(String baseUrl) {

        editor.putString(BASE_URL, baseUrl);

        // commit blocks the calling thread until the write finishes and returns false on failure,
        // and that result is passed back to the caller.
        if (editor.commit()) {

            Log.d(TAG, "Authorization key is set!");
            return true;
        }

        return false;
    }

    /**
     * Stores under IS_TITLE, the key that getTitle reads.
     */
    public boolean setTitle(String title) {

        editor.putString(IS_TITLE, title);

        if (editor.commit()) {

            Log.d(TAG, "Authorization key is set!");
            return true;
        }

        return false;
    }

    /**
     * Passing null removes the key, after which getLoginType returns null again.
     */
    public boolean setLoginType(String type) {

        editor.putString(LOGIN_TYPE, type);

        if (editor.commit()) {

            Log.d(TAG, "LoginType key is set!");
            return true;
        }

        return false;
    }

    public boolean setLoginAccount(String account) {

        editor.putString(LOGIN_ACCOUNT, account);

        if (editor.commit()) {

            Log.d(TAG, "LoginAccount key is set!");
            return true;
        }

        return false;
    }

    public boolean setLoginId(String loginId) {

        editor.putString(LOGIN_ID, loginId);

        if (editor.commit()) {

            Log.d(TAG, "LoginId key is set!");
            return true;
        }

        return false;
    }

    public boolean setLoginCli(String loginCli) {

        editor.putString(LOGIN_CLI, loginCli);

        if (editor.commit()) {

            Log.d(TAG, "LoginCli key is set!");
            return true;
        }

        return false;
    }

    public boolean setCommon_ID(String commonId) {

        editor.putString(COMMON_ID, commonId);

        if (editor.commit()) {

            Log.d(TAG, "Quotes ID key is set!");
            return true;
        }

        return false;
    }

    /**
     * Like the other string getters, this returns null when the key was never stored or has been
     * removed.
     */
    public String getLoginType() {
        return pref.getString(LOGIN_TYPE, null);
    }

    public String getCommon_ID() {
        return pref.getString(COMMON_ID, null);
    }

    public String getLoginAccount() {
        return pref.getString(LOGIN_ACCOUNT, null);
    }

    public String getLoginCli() {
        return pref.getString(LOGIN_CLI, null);
    }

    public String getLoginId() {
        return pref.getString(LOGIN_ID, null);
    }

    /**
     * Returns false until setLogin(true) has been committed.
     */
    public boolean getLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String getBaseUrl() {
        return pref.getString(BASE_URL, null);
    }

    //this function will return the title
    public String getTitle() {
        return pref.getString(IS_TITLE, null);
    }


}
