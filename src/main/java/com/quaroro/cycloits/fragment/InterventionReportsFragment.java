/*
 * Shows the user's intervention reports in a RecyclerView and filters them live as the search box
 * changes. onCreateView binds the views and starts an asynchronous request, and the result comes
 * back through the TaskNotifier callback onSuccess. onSuccess builds the full list and a second
 * list with the same model objects, filterlist, and shows the full list. Each keystroke then
 * rebuilds the adapter from the entries of filterlist that match the typed text. The host activity
 * must be a HomeScreenActivity, because it is cast to that type for search wiring and the title.
 */
package com.quaroro.cycloits.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.adapter.InterventionReportsAdapter;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.model.InterventionReportsModel;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterventionReportsFragment extends Fragment implements TaskNotifier{

    private View v;

    @BindView(R.id.rv)
    RecyclerView rv;
    private SessionManager sessionManager;
    private Context mContext;
    private InterventionReportsAdapter adapter;
    @BindView(R.id.search)
    EditText searchView;
    private String serverMsg;
    /**
     * Full result of the latest successful response; it stays null until onSuccess first succeeds.
     */
    ArrayList<InterventionReportsModel> interventionReportsModelList;
    /**
     * Starts as an empty list, so typing before any response arrives filters nothing and shows an
     * empty list instead of failing on null.
     */
    ArrayList<InterventionReportsModel> filterlist = new  ArrayList<InterventionReportsModel>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_intervention_reports, container, false);
        mContext = getContext ();
        Fabric.with(mContext, new Crashlytics());

        // Binding must happen before rv and searchView are touched below, since both are filled in
        // by this call.
        ButterKnife.bind(this, v);

        sessionManager = new SessionManager(mContext);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(mLayoutManager);

        // The request is asynchronous, so the list starts empty and is filled later in onSuccess.
        interventionRequest();
        ((HomeScreenActivity) getActivity()).OnSearchClickListner(searchView);
        addTextListener();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarTitle((String) getText(R.string.intervation_title));

    }

    /**
     * Sends the stored login account and client under the endpoint name "societe_myintervention",
     * passing this fragment as the callback that receives the reply.
     */
    public void interventionRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("ref", sessionManager.getLoginAccount());
        params.put("loginCli", sessionManager.getLoginCli());
        JsonParser jsonParser = new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(), InterventionReportsFragment.this, params, "societe_myintervention");
    }

    @Override
    public void onSuccess(String responce) {

        Log.e("My Quotes Responce--->", responce);

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(responce);

            // The flag is compared as text, so both "1" and a numeric 1 from the server pass, and
            // any other value takes the message branch.
            if (jsonObject.getString("success").equalsIgnoreCase("1")) {

                // Fresh lists on every successful reply make a repeated request replace the
                // earlier results rather than append to them.
                interventionReportsModelList = new ArrayList<>();
                filterlist = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonObject.getString("alldata"));
                for (int i = 0; jsonArray.length() > i; i++) {

                    InterventionReportsModel interventionReportsModel = new InterventionReportsModel();

                    JSONObject jo = jsonArray.getJSONObject(i);

                    // Maps the state code to a label, so "11" becomes "Intervention finalisée",
                    // "1" becomes "Intervention programmée", and anything else, for example "5",
                    // becomes "-".
                    if (jo.getString("myEtat").equalsIgnoreCase("11")) {
                        interventionReportsModel.setState("Intervention finalisée");

                    } else if (jo.getString("myEtat").equalsIgnoreCase("1")) {
                        interventionReportsModel.setState("Intervention programmée");
                    } else {
                        interventionReportsModel.setState("-");
                    }

                    // getString throws JSONException when a key is absent. The catch below then
                    // ends the loop, so the lists keep only the items read so far and no new
                    // adapter is set.
                    interventionReportsModel.setInterventionId(jo.getString("intervention_id"));
                    interventionReportsModel.setCode(jo.getString("code"));
                    interventionReportsModel.setStartDate(jo.getString("startDate"));
                    interventionReportsModel.setEndDate(jo.getString("endDate"));
                    interventionReportsModel.setInterventionAddress(jo.getString("adresseIntervention"));
                    interventionReportsModel.setTechnicianAssigned(jo.getString("technicien"));

                    interventionReportsModelList.add(interventionReportsModel);
                    // Both lists share the same model objects, so a change to one entry shows in
                    // both.
                    filterlist.add(interventionReportsModel);


                }

                adapter = new InterventionReportsAdapter(getActivity(), (AppCompatActivity) getActivity(), interventionReportsModelList);
                rv.setAdapter(adapter);


            } else {
                // The message is kept in a field because ShowToast reads it later, when its
                // onPostExecute runs.
                serverMsg = jsonObject.getString("message");
                new ShowToast().execute();
            }


        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onError(String responce) {

    }

    /**
     * doInBackground does nothing, so the only effect is that onPostExecute shows serverMsg as a
     * short toast on the main thread.
     */
    private class ShowToast extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Toast.makeText(mContext, serverMsg, Toast.LENGTH_SHORT).show();


            super.onPostExecute(result);


        }
    }


    public void addTextListener() {

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable query) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before,
                                      int count) {


                // The query and every field are lowercased, so matching ignores case, and an empty
                // query matches every entry because every string contains "".
                String text = query.toString().toLowerCase();
                ArrayList<InterventionReportsModel> filteredList = new ArrayList<>();

                // Always filters the full filterlist rather than the previous result, so deleting
                // characters widens the match again.
                for (int i = 0; i < filterlist.size(); i++) {

                    String stat = filterlist.get(i).getState().toLowerCase();
                    String id = filterlist.get(i).getCode().toLowerCase();
                    String s_date = filterlist.get(i).getStartDate().toLowerCase();
                    String end_date = filterlist.get(i).getEndDate().toLowerCase();
                    String address = filterlist.get(i).getInterventionAddress().toLowerCase();
                    String intervation_id = filterlist.get(i).getInterventionId().toLowerCase();
                    String technitian = filterlist.get(i).getTechnicianAssigned().toLowerCase();

                    // An entry is kept if any of the seven fields contains the text. For example,
                    // the query "prog" keeps entries whose state is "Intervention programmée".
                    if (stat.contains(text) || id.contains(text) ||s_date.contains(text) || address.contains(text) || end_date.contains(text) || intervation_id.contains(text) || technitian.contains(text)) {

                        filteredList.add(filterlist.get(i));


                    }
                }
                // A new layout manager and a new adapter are made on every keystroke, so the list
                // scrolls back to the top after each change.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                rv.setLayoutManager(mLayoutManager);
                adapter = new InterventionReportsAdapter(getActivity(), (AppCompatActivity) getActivity(), filteredList);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        });


    }


}
