package com.quaroro.cycloits.datamodel;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.utils.CustomResponseDialog;
import com.quaroro.cycloits.utils.TaskNotifier;
import com.quaroro.cycloits.utils.Utils;

import java.util.Map;

/**
 * Sends every request of the app: a POST of form fields to base_url + name. The reply's body goes
 * to onSuccess, a failure's message to onError, both on the main thread.
 */
public class JsonParser {

    private static RequestQueue requestQueue;

    public void getJsonUsingStringRequest(Activity activity, final TaskNotifier taskNotifier, final Map<String, String> params, String name) {
        // Offline, the settings dialog shows instead and nothing is sent.
        if (!Utils.isNetworkAvailable(activity)) {
            Utils.showDialog(activity, activity.getString(R.string.cyclo_msg));
            return;
        }
        final CustomResponseDialog customResponseDialog = new CustomResponseDialog(activity);
        customResponseDialog.showCustomDialog();
        StringRequest request = new StringRequest(Request.Method.POST, activity.getString(R.string.base_url) + name,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        customResponseDialog.hideCustomeDialog();
                        taskNotifier.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customResponseDialog.hideCustomeDialog();
                        taskNotifier.onError(String.valueOf(error.getMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Replies differ by their fields, not their address, so none is cached.
        request.setShouldCache(false);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
