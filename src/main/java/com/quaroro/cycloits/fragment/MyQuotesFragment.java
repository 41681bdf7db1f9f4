/*
 * Lists the signed-in account's quotes in a RecyclerView and filters them as the user types.
 * onCreateView binds the views, sends the list request with account values from SessionManager and
 * attaches the search watcher. The reply arrives in onSuccess, which builds MyQuotesModel objects
 * into two lists that share the same items: myQuotesModels backs the first adapter, and filterlist
 * is the source the search reads. Each keystroke builds a new adapter over the matches, and a
 * reply without success shows the server message in a toast through ShowToast.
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
import com.quaroro.cycloits.adapter.MyQuotesAdapter;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.model.MyQuotesModel;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuotesFragment extends Fragment implements TaskNotifier {

    private View v;
    @BindView(R.id.rv_myquotes_list)
    RecyclerView rv_myquotes_list;
    private MyQuotesAdapter adapter;
    /**
     * Backs the adapter set in onSuccess; replaced with a new list on each successful reply.
     */
    ArrayList<MyQuotesModel> myQuotesModels = new ArrayList<>();
    /**
     * Unfiltered source that every search reads, so narrowing and then widening a query restores
     * earlier matches.
     */
    ArrayList<MyQuotesModel> filterlist = new ArrayList<>();
    private SessionManager sessionManager;
    private Context mContext;
    private String serverMsg;
    @BindView(R.id.search)
    EditText searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_quotes, container, false);
        mContext = getContext();
        Fabric.with(mContext, new Crashlytics());
        ButterKnife.bind(this,v);
        sessionManager = new SessionManager(mContext);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Set once here; onTextChanged installs a new manager again on every keystroke.
        rv_myquotes_list.setLayoutManager(mLayoutManager);
        getMyQuotesListRequest();
        addTextListener();
        ((HomeScreenActivity) getActivity()).OnSearchClickListner(searchView);
        return v;
    }

    public void addTextListener() {
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {
                // Lowercasing both the query and each field makes matching case-insensitive; an
                // empty query matches every quote because contains("") is true.
                query = query.toString().toLowerCase();
                final ArrayList<MyQuotesModel> filteredList = new ArrayList<>();
                // Before a successful reply filterlist is empty, so any typing shows an empty
                // list.
                for (int i = 0; i < filterlist.size(); i++) {
                    String stat = filterlist.get(i).getState().toLowerCase();
                    String id = filterlist.get(i).getQuote_No().toLowerCase();
                    String date = filterlist.get(i).getQuote_Date().toLowerCase();
                    String total_price = filterlist.get(i).getTotal_Price().toLowerCase();
                    String bill_Address = filterlist.get(i).getBill_Address().toLowerCase();
                    String del_Address = filterlist.get(i).getDelivery_Address().toLowerCase();
                    String total_HT = filterlist.get(i).getTotal_HT().toLowerCase();
                    String total_VAT = filterlist.get(i).getTotal_VAT().toLowerCase();
                    // A quote matches when any of eight fields contains the query, e.g. "acc"
                    // matches the state "Accepté" and "12" matches any date or amount containing
                    // "12".
                    if (stat.contains(query) || id.contains(query) || date.contains(query)
                            || total_price.contains(query) || bill_Address.contains(query) || del_Address.contains(query)
                            || total_HT.contains(query) || total_VAT.contains(query)){
                        filteredList.add(filterlist.get(i));
                    }
                }
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                rv_myquotes_list.setLayoutManager(mLayoutManager);
                // A new adapter over the matches replaces the old one; filterlist itself is never
                // changed by searching.
                adapter = new MyQuotesAdapter(getActivity(),(AppCompatActivity)getActivity(),filteredList);
                rv_myquotes_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }


            @Override
            public void afterTextChanged(Editable query) {
            }
        });
    }

    // get List Of My Quotes Request
    public void getMyQuotesListRequest(){
        Map<String,String> params = new HashMap<>();
        params.put("ref",sessionManager.getLoginAccount());
        params.put("loginCli",sessionManager.getLoginCli());

        JsonParser jsonParser = new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(),MyQuotesFragment.this,params,"societe_myquotes");
    }


    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.menu_my_quotes));
    }
    @Override
    public void onSuccess(String message) {
        Log.e("My Quotes Responce--->",message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Only the exact string "1" (any case) counts as success; otherwise the server's
            // message is shown as a toast.
            if (jsonObject.getString("success").equalsIgnoreCase("1")){
                // Fresh lists on each successful reply keep a repeated reply from doubling the
                // entries.
                myQuotesModels = new ArrayList<>();
                filterlist = new ArrayList<>();
                // alldata is read as a string and then parsed as a JSON array, so it may arrive
                // either as an array or as a string holding one.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("alldata"));
                for (int i=0;jsonArray.length()>i;i++){
                    MyQuotesModel myQuotesModel = new MyQuotesModel();
                    JSONObject jsonObject1 =jsonArray.getJSONObject(i);

                    // Codes 5 to 9 each set a state label; any other code skips setState for that
                    // quote.
                    if (jsonObject1.getString("myEtat").equalsIgnoreCase("5")){
                        myQuotesModel.setState("En attente de réponse...");
                    } else if (jsonObject1.getString("myEtat").equalsIgnoreCase("6")){
                        myQuotesModel.setState("Accepté");
                    } else if (jsonObject1.getString("myEtat").equalsIgnoreCase("7")){
                        myQuotesModel.setState("Refusé");
                    } else if (jsonObject1.getString("myEtat").equalsIgnoreCase("8")){
                        myQuotesModel.setState("Expiré");
                    } else if (jsonObject1.getString("myEtat").equalsIgnoreCase("9")){
                        myQuotesModel.setState("Facturé");
                    }

                    myQuotesModel.setQuoteID(jsonObject1.getString("quoteID"));
                    myQuotesModel.setQuote_Date(jsonObject1.getString("dateDoc"));
                    myQuotesModel.setQuote_No(jsonObject1.getString("code"));
                    myQuotesModel.setTotal_HT(jsonObject1.getString("totalHT"));
                    myQuotesModel.setTotal_VAT(jsonObject1.getString("totalTVA"));
                    myQuotesModel.setTotal_Price(jsonObject1.getString("totalTTC"));
                    myQuotesModel.setDelivery_Address(jsonObject1.getString("AdresseLivraison"));
                    myQuotesModel.setBill_Address(jsonObject1.getString("AdresseFacturation"));

                    // The same object goes into both lists, so the list view and the search work
                    // on identical items.
                    myQuotesModels.add(myQuotesModel);
                    filterlist.add(myQuotesModel);
                }

                // The first display uses myQuotesModels; later searches switch the adapter to
                // filtered copies of filterlist.
                adapter = new MyQuotesAdapter(getActivity(),(AppCompatActivity)getActivity(),myQuotesModels);
                rv_myquotes_list.setAdapter(adapter);

            } else {
                // Stored in a field because ShowToast reads it when it posts the toast.
                serverMsg = jsonObject.getString("message");
                // A new task each time, since an AsyncTask instance can run only once.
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
     * Shows serverMsg as a short toast in onPostExecute, which AsyncTask runs on the main thread
     * after an empty background step.
     */
    private class ShowToast extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {
            // No background work; returning at once just leads to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Reads mContext and serverMsg when the task finishes, not when it started.
            Toast.makeText(mContext, serverMsg, Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }
    }

}
