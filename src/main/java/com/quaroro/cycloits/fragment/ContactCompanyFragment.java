/*
 * Lets a logged-in user send a message to the company and shows the reply. When send is tapped,
 * onCreateView's listener checks the FormEditText's validators. If they pass, contactRequest posts
 * the session's account and login values with the text to societe_contact through JsonParser,
 * which then calls onSuccess or onError on this fragment. onResume puts the contact title on the
 * host activity, which must be a HomeScreenActivity for the cast to work.
 */
package com.quaroro.cycloits.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andreabaccega.widget.FormEditText;
import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.utils.CircularDialog;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a message to the company. The reply's message shows in a circular dialog, green on success
 * and red on failure.
 */
public class ContactCompanyFragment extends Fragment implements TaskNotifier {

    @BindView(R.id.fet_message)
    FormEditText fetMessage;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private Context mContext;
    private SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact_company, container, false);
        // The context is kept because onSuccess uses it to open its dialogs.
        mContext = getContext();
        Fabric.with(mContext, new Crashlytics());
        // Binding has to come before the listener is set, since tvSend stays null until then.
        ButterKnife.bind(this, v);
        sessionManager = new SessionManager(mContext);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // testValidity runs the field's validators and shows their error. If the field
                // fails, it takes focus and no request is sent.
                if (fetMessage.testValidity()) {
                    contactRequest();
                } else {
                    fetMessage.requestFocus();
                }
            }
        });
        return v;
    }

    public void contactRequest() {
        Map<String, String> params = new HashMap<>();
        // Both session values identify the sender. The message is sent exactly as typed, without
        // trimming.
        params.put("ref", sessionManager.getLoginAccount());
        params.put("loginCli", sessionManager.getLoginCli());
        params.put("message", fetMessage.getText().toString());
        JsonParser jsonParser = new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(), this, params, "societe_contact");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.menu_contact));
    }

    @Override
    public void onSuccess(String message) {
        Log.e("Contact Responce--->", message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getString throws if success or message is missing, which lands in the catch, so no
            // dialog appears. Any success value other than "1" (case ignored) counts as a failure.
            if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                new CircularDialog().circularDialogSuccess(mContext, jsonObject.getString("message"));
                // The field is cleared only on success, so a message that failed stays in place
                // for another try.
                fetMessage.setText("");
            } else {
                new CircularDialog().circularDialogError(mContext, jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

    }
}
