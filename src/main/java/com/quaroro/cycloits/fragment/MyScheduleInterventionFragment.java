/*
 * Shows the user's scheduled interventions in a list and filters that list as text is typed. When
 * the view is created, the fragment binds the layout, sets a vertical layout manager, hands the
 * search field to the host activity and registers the text listener. It then posts the account and
 * login values to the "intervention_programme" request, with itself as the callback. The JSON
 * reply arrives in onSuccess, which turns each entry of "alldata" into a model, stores it in two
 * lists and shows the first list through a new adapter. The search listener reads only the second
 * list, so searches match nothing until a reply has been parsed.
 */
package com.quaroro.cycloits.fragment;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.adapter.MyScheduleInterventionAdapter;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.model.MyScheduleInerventionModel;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyScheduleInterventionFragment extends Fragment implements TaskNotifier {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.search)
    EditText searchView;

    private View v;
    private RecyclerView.LayoutManager mLayoutManager;
    private SessionManager sessionManager;
    private Context mContext;
    private MyScheduleInterventionAdapter adapter;
    private String serverMsg;
    private String latitude;
    private String longitude;
    /**
     * Rows handed to the adapter after a successful reply; this stays null until then.
     */
    ArrayList<MyScheduleInerventionModel> myScheduleInerventionModels;
    /**
     * Search source holding the same model objects as the list above. The text listener filters
     * from it afresh on each change, so clearing the search brings every row back.
     */
    ArrayList<MyScheduleInerventionModel> filterlist=new ArrayList<>();


    /**
     * ButterKnife.bind must run before rv and searchView are touched, since both are null until
     * then. The request is sent last, once the RecyclerView has its layout manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_my_schedule_intervention, container, false);
        mContext = getContext();
        Fabric.with(mContext, new Crashlytics());
        ButterKnife.bind(this, v);
        sessionManager=new SessionManager(mContext);

        mLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(mLayoutManager);
        ((HomeScreenActivity) getActivity()).OnSearchClickListner(searchView);
        addTextListener();
        scheduleInterventionList();

        return v;
    }

    /**
     * Sends the login account as "ref" and the login client as "loginCli". The fragment passes
     * itself as the notifier, so the reply comes back through its own onSuccess or onError.
     */
    public void scheduleInterventionList() {

        Map<String, String> params = new HashMap<>();
        params.put("ref", sessionManager.getLoginAccount());
        params.put("loginCli", sessionManager.getLoginCli());
        JsonParser jsonParser = new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(), this, params, "intervention_programme");

    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarTitle((String) getText(R.string.schedule_intervation_title));
    }

    /**
     * Acts only when "success" is "1"; any other value leaves both lists and the shown adapter as
     * they were. A missing key or malformed body throws JSONException, which is printed and ends
     * parsing before any adapter is set.
     */
    @Override
    public void onSuccess(String responce) {
        Log.e("My Quotes Responce--->", responce);
        try {
            JSONObject jsonObject = new JSONObject(responce);
            String success = jsonObject.getString("success");
            if (success.equals("1")) {
                // Fresh lists on each successful reply, so a repeated request replaces the rows
                // instead of appending to them.
                myScheduleInerventionModels = new ArrayList<>();
                filterlist= new ArrayList<>();
                // "alldata" is read as a string and parsed again, so the array is accepted whether
                // it arrives nested or as a string that holds an array.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("alldata"));
                for (int i = 0; jsonArray.length() > i; i++) {
                    MyScheduleInerventionModel myScheduleInerventionModel = new MyScheduleInerventionModel();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Every field defaults to an empty string when absent; the search filter
                    // relies on this because it lower-cases the values without a null check. Only
                    // a myEtat of "1" gets the scheduled label, and any other or missing value
                    // shows "-".
                    String state = jsonObject1.optString("myEtat", "");
                    if (state.equals("1")) {
                        myScheduleInerventionModel.setState("Intervention programmée");
                    } else {
                        myScheduleInerventionModel.setState("-");
                    }
                    myScheduleInerventionModel.setStartDate(jsonObject1.optString("debut", ""));
                    myScheduleInerventionModel.setEndDate(jsonObject1.optString("fin", ""));
                    myScheduleInerventionModel.setReference(jsonObject1.optString("reference", ""));
                    myScheduleInerventionModel.setAddress(jsonObject1.optString("adresseIntervention", ""));
                    myScheduleInerventionModel.setTechnicianAssigned(jsonObject1.optString("technicien", ""));
                    myScheduleInerventionModel.setContactNo(jsonObject1.optString("techTel", ""));
                    myScheduleInerventionModel.setEmailId(jsonObject1.optString("techMail", ""));
                    myScheduleInerventionModel.setComment(jsonObject1.optString("commentaire", ""));
                    myScheduleInerventionModel.setTitle(jsonObject1.optString("nombreTitle", ""));
                    myScheduleInerventionModel.setTitleCount(jsonObject1.optString("nombreCount", ""));
                    myScheduleInerventionModel.setInterventionPlannedTitle(jsonObject1.optString("decompTitle", ""));
                    myScheduleInerventionModel.setInterventionPlannedTimmer(jsonObject1.optString("decompTimer", ""));
                    myScheduleInerventionModel.setAvailableIn(jsonObject1.optString("decompTimer2", ""));
                    myScheduleInerventionModel.setLatitude(jsonObject1.optString("latitude", ""));
                    myScheduleInerventionModel.setLongitude(jsonObject1.optString("longitude", ""));
                    myScheduleInerventionModel.setGeoTitle(jsonObject1.optString("decompGeoTitle", ""));
                    myScheduleInerventionModel.setGeoTitle2(jsonObject1.optString("decompGeoTitle2", ""));
                    myScheduleInerventionModel.setPosition(jsonObject1.optString("position_mise", ""));
                    myScheduleInerventionModels.add(myScheduleInerventionModel);
                    filterlist.add(myScheduleInerventionModel);
                }
                // This adapter gets the full list; the search listener later replaces it with
                // adapters over filtered lists.
                adapter=new MyScheduleInterventionAdapter(getActivity(),(AppCompatActivity)getActivity(),myScheduleInerventionModels);
                rv.setAdapter(adapter);

            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String responce) {

    }


    /**
     * Only onTextChanged does work; it rebuilds the shown list on every change of the search text.
     */
    public void addTextListener() {

        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence query, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                // Matching ignores case because both the query and each field are lower-cased. An
                // empty query is contained in every string, so deleting all the text shows every
                // row again.
                query = query.toString().toLowerCase();

                final ArrayList<MyScheduleInerventionModel> filteredList = new ArrayList<>();

                // Keep every entry where any displayed field contains the search text
                for (int i = 0; i < filterlist.size(); i++) {

                    final String stat = filterlist.get(i).getState().toLowerCase();
                    final String id = filterlist.get(i).getReference().toLowerCase();
                    final String sDate = filterlist.get(i).getStartDate().toLowerCase();
                    final String eDate = filterlist.get(i).getEndDate().toLowerCase();
                    final String technician = filterlist.get(i).getTechnicianAssigned().toLowerCase();
                    final String address = filterlist.get(i).getAddress().toLowerCase();
                    final String mob = filterlist.get(i).getContactNo().toLowerCase();
                    final String email = filterlist.get(i).getEmailId().toLowerCase();
                    final String comment = filterlist.get(i).getComment().toLowerCase();

                    // A row stays if any of nine fields contains the query. For example, query
                    // "ab" keeps a row with reference "XAB12", since "xab12" contains "ab".
                    // Coordinates, titles and timer values are not searched.
                    if (stat.contains(query)  || id.contains(query)  || sDate.contains(query)  || eDate.contains(query)  || technician.contains(query) || address.contains(query)  || mob.contains(query) ||  email.contains(query)||  comment.contains(query)) {
                        filteredList.add(filterlist.get(i));
                    }
                }

                // A new layout manager and a new adapter are created on every keystroke; the
                // existing adapter's data is not updated in place.
                mLayoutManager = new LinearLayoutManager(getActivity());
                rv.setLayoutManager(mLayoutManager);
                adapter = new MyScheduleInterventionAdapter(getActivity(), (AppCompatActivity) getActivity(), filteredList);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable query) {

            }
        });
    }
}
