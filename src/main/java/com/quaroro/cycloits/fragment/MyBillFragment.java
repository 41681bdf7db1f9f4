/*
 * Lists the logged-in account's bills and filters them as the user types. onCreateView sets up the
 * RecyclerView, hands the search field to HomeScreenActivity, attaches the text filter and sends a
 * "societe_mybills" request through JsonParser. onSuccess parses each entry of "alldata" into a
 * MyBillModel and stores the same objects in myBillModels, which backs the adapter, and in
 * filterlist, which the search reads. Each text change builds a new adapter over the matching
 * bills. If the server reports a failure, its message is stored in serverMsg and shown as a toast
 * by ShowToast.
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
import com.quaroro.cycloits.adapter.MyBillAdapter;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.model.MyBillModel;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBillFragment extends Fragment implements TaskNotifier {

    private View v;
    private Context mContext;

    /*SessionManager*/
    private SessionManager sessionManager;

    /*Find Desing ID's*/
    @BindView(R.id.rv_myquotes_list)
    RecyclerView rv_myquotes_list;

    /**
     * Replaced with a new MyBillAdapter on every successful load and on every change to the search
     * text.
     */
    private MyBillAdapter adapter;

    @BindView(R.id.search)
    EditText searchView;

    /*Server Message*/
    private String serverMsg;

    /**
     * Both lists are filled with the same model objects; the search always filters filterlist,
     * never the list currently shown.
     */
    ArrayList<MyBillModel> myBillModels=new ArrayList<>();
    ArrayList<MyBillModel> filterlist=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_my_bill, container, false);
        mContext=getContext();
        Fabric.with(mContext, new Crashlytics());
        ButterKnife.bind(this,v);

        /*SessionManager*/
        sessionManager=new SessionManager(mContext);

        /*Linear layout for the bill list*/
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is set before any adapter, so the list can lay out as soon as
        // onSuccess attaches one.
        rv_myquotes_list.setLayoutManager(mLayoutManager);

        ((HomeScreenActivity) getActivity()).OnSearchClickListner(searchView);

        /*function calling*/
        addTextListener();
        // The listener is added before the reply arrives; typing earlier filters an empty
        // filterlist and shows nothing, and the full list shown by onSuccess ignores any text
        // already typed until the next change.
        getMyBillListRequest();

        return v;
    }

    /**
     * Sends the login account as "ref" and the login client as "loginCli"; the reply comes back to
     * onSuccess or onError of this fragment.
     */
    public void getMyBillListRequest(){
        Map<String,String> params = new HashMap<>();
        params.put("ref",sessionManager.getLoginAccount());
        params.put("loginCli",sessionManager.getLoginCli());
        JsonParser jsonParser=new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(),this,params,"societe_mybills");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.menu_my_bills));
    }

    /**
     * Runs when JsonParser delivers the response; success "1" rebuilds the list, and any other
     * value shows the server's message.
     */
    @Override
    public void onSuccess(String message) {
        Log.e("My Quotes Responce--->",message);
        try {
            JSONObject jsonObject=new JSONObject(message);
            if(jsonObject.getString("success").equalsIgnoreCase("1")){
                // New lists are created on each reply so a repeated response replaces the bills
                // instead of adding duplicates.
                myBillModels=new ArrayList<>();
                filterlist=new ArrayList<>();
                // alldata is read as text and parsed again, which works both for a nested JSON
                // array and for a string holding array text.
                JSONArray jsonArray=new JSONArray(jsonObject.getString("alldata"));
                for(int i=0;jsonArray.length()>i;i++){
                    MyBillModel myBillModel=new MyBillModel();
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);

                    // myEtat codes 5, 2, 3, 4 and 13 map to French status labels; any other code
                    // leaves setState uncalled, so the model keeps whatever state it started with.
                    if(jsonObject1.getString("myEtat").equalsIgnoreCase("5")){
                        myBillModel.setState("En attente de réponse...");
                    }else if(jsonObject1.getString("myEtat").equalsIgnoreCase("2")){
                        myBillModel.setState("Payé");
                    }else if(jsonObject1.getString("myEtat").equalsIgnoreCase("3")){
                        myBillModel.setState("Paiement partiel");
                    }else if(jsonObject1.getString("myEtat").equalsIgnoreCase("4")){
                        myBillModel.setState("Paiement non reçu");
                    }else if(jsonObject1.getString("myEtat").equalsIgnoreCase("13")){
                        myBillModel.setState("-");
                    }

                    myBillModel.setBillID(jsonObject1.getString("billID"));
                    myBillModel.setBill_Date(jsonObject1.getString("dateDoc"));
                    myBillModel.setBill_No(jsonObject1.getString("code"));
                    myBillModel.setTotal_HT(jsonObject1.getString("totalHT"));
                    myBillModel.setTotal_VAT(jsonObject1.getString("totalTVA"));
                    myBillModel.setTotal_Price(jsonObject1.getString("totalTTC"));
                    myBillModel.setDelivery_Address(jsonObject1.getString("AdresseLivraison"));
                    myBillModel.setBill_Address(jsonObject1.getString("AdresseFacturation"));

                    myBillModels.add(myBillModel);
                    filterlist.add(myBillModel);
                }

                // The adapter shows myBillModels, so later searches replace it without changing
                // that list.
                adapter=new MyBillAdapter(getActivity(),(AppCompatActivity) getActivity(),myBillModels);
                rv_myquotes_list.setAdapter(adapter);
            } else {
                // The failure text is stored in a field because ShowToast reads serverMsg only
                // when its onPostExecute runs.
                serverMsg=jsonObject.getString("message");
                new ShowToast().execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request errors are received here and change nothing on screen.
     */
    @Override
    public void onError(String message) {

    }

    /*Filters the bill list by the search text*/
    public void addTextListener() {
        /*Search Item*/
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Matching is a case-insensitive substring test over eight fields; for example, "PAY"
            // becomes "pay", which matches the state "Payé", and an empty query matches every
            // bill.
            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                query = query.toString().toLowerCase();
                final ArrayList<MyBillModel> filteredList = new ArrayList<>();
                for (int i = 0; i < filterlist.size(); i++) {
                    final String stat = filterlist.get(i).getState().toLowerCase();
                    final String id = filterlist.get(i).getBill_No().toLowerCase();
                    final String date = filterlist.get(i).getBill_Date().toLowerCase();
                    final String total_price = filterlist.get(i).getTotal_Price().toLowerCase();
                    final String bill_Address = filterlist.get(i).getBill_Address().toLowerCase();
                    final String del_Address = filterlist.get(i).getDelivery_Address().toLowerCase();
                    final String total_HT = filterlist.get(i).getTotal_HT().toLowerCase();
                    final String total_VAT = filterlist.get(i).getTotal_VAT().toLowerCase();

                    if (stat.contains(query) || id.contains(query) || date.contains(query) || total_price.contains(query)
                            || bill_Address.contains(query) || del_Address.contains(query) || total_HT.contains(query)
                            || total_VAT.contains(query)) {
                        filteredList.add(filterlist.get(i));
                    }
                }

                /*Linear layout for the filtered list*/
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                // A new layout manager and adapter are created on every keystroke rather than
                // updating the existing adapter's data.
                rv_myquotes_list.setLayoutManager(mLayoutManager);
                adapter = new MyBillAdapter(getActivity(), (AppCompatActivity) getActivity(), filteredList);
                rv_myquotes_list.setAdapter(adapter);
                // Called right after setAdapter on the new adapter, so the RecyclerView binds the
                // filtered rows.
                adapter.notifyDataSetChanged();  // data set changed
            }

            @Override
            public void afterTextChanged(Editable query) {
            }
        });

    }

    /*Shows the server message as a toast*/
    private class ShowToast extends AsyncTask<Void, Void, Void> {

        /**
         * doInBackground does no work; the task only serves to run onPostExecute, where the toast
         * is made on the main thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... urls) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Shows serverMsg as it stands when the task finishes, using the context cached in
            // onCreateView.
            Toast.makeText(mContext,serverMsg,Toast.LENGTH_SHORT).show();
            super.onPostExecute(aVoid);
        }

    }

}
