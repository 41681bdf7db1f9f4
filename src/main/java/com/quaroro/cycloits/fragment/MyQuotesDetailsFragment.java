/*
 * Shows the details of one quote: onCreateView binds the text views and sends a request keyed by
 * the quote id and account values held in SessionManager. The fragment passes itself as the
 * TaskNotifier, and onSuccess parses the JSON reply to fill the views. onSuccess also stores the
 * PDF address, which the attachment view's click handler later hands to PDFFragment. Back
 * navigation returns to MyQuotesFragment, both through HomeScreenActivity and through a key
 * listener set in onResume.
 */
package com.quaroro.cycloits.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuotesDetailsFragment extends Fragment implements Serializable,TaskNotifier{

    private View v;
    private SessionManager sessionManager;
    private Context mContext;
    /**
     * Null until a successful reply is parsed in onSuccess; a tap on the attachment text before
     * that passes null to PDFFragment.
     */
    private String PDF_URL;
    @BindView(R.id.tv_states)
    TextView tv_states;
    @BindView(R.id.tv_quotes_date)
    TextView tv_quotes_date;
    @BindView(R.id.tv_reference)
    TextView tv_reference;
    @BindView(R.id.tv_without_VAT)
    TextView tv_without_VAT;
    @BindView(R.id.tv_tax_Amount)
    TextView tv_tax_Amount;
    @BindView(R.id.tv_tax_TTC_Amount)
    TextView tv_tax_TTC_Amount;
    @BindView(R.id.tv_Payment)
    TextView tv_Payment;
    @BindView(R.id.tv_Payment_Method)
    TextView tv_Payment_Method;
    @BindView(R.id.tv_Attached_pdf)
    TextView tv_Attached_pdf;
    private String serverMsg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_quotes_details, container, false);
        mContext = getContext();
        // Starts Crashlytics reporting with this fragment's context each time the view is created.
        Fabric.with(mContext, new Crashlytics());
        // Fills the annotated TextView fields from v; it must run before the click listener below
        // or onSuccess touches any of them.
        ButterKnife.bind(this,v);
        sessionManager = new SessionManager(mContext);
        // Sent only after binding, so the views exist when the reply reaches onSuccess.
        getMyQuotesDetailsRequest();
        tv_Attached_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("PDF_URL",PDF_URL);
                // Stores a fresh instance of this fragment, not the current one; that is why the
                // class implements Serializable.
                bundle.putSerializable("FRAGMENT_NAME",new MyQuotesDetailsFragment());
                PDFFragment pdfFragment = new PDFFragment();
                pdfFragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Swaps this fragment out of frame_container with no addToBackStack, so going back
                // depends on the listeners set below and in onResume.
                fragmentTransaction.replace(R.id.frame_container, pdfFragment);
                fragmentTransaction.commit();
            }
        });
        ((HomeScreenActivity)getActivity()).OnBackClickListner(new MyQuotesFragment());
        return v;
    }

    public void getMyQuotesDetailsRequest(){
        Map<String,String> params = new HashMap<>();
        // The quote id is read from the session, so the chosen quote's id has to be stored there
        // before this fragment is shown.
        params.put("quoteID",sessionManager.getCommon_ID());
        params.put("ref",sessionManager.getLoginAccount());
        params.put("loginCli",sessionManager.getLoginCli());

        JsonParser jsonParser = new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(),MyQuotesDetailsFragment.this,params,"myquotes_details");
    }


    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarSubTitle(sessionManager.getTitle());
        // The root view must be focusable and focused, or back-key events never reach the listener
        // set below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacting only to ACTION_UP means one back press swaps fragments once rather than
                // on both down and up.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    replaceFragment(R.id.frame_container, new MyQuotesFragment());
                    return true;
                }
                return false;
            }
        });
    }
    private void replaceFragment(int id, Fragment fragment) {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onSuccess(String message) {
        Log.e("MyQuotesDetail Resp--->",message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Only the exact string "1" (any case) counts as success; anything else clears every
            // field in the else branch.
            if (jsonObject.getString("success").equalsIgnoreCase("1")){

                // Codes 5 to 9 each set a label and colour; any other code leaves tv_states
                // unchanged from its layout value.
                if (jsonObject.getString("myEtat").equalsIgnoreCase("5")){
                    tv_states.setText("En attente de réponse...");
                    tv_states.setTextColor(Color.parseColor("#000000"));
                } else if (jsonObject.getString("myEtat").equalsIgnoreCase("6")){
                    tv_states.setText("Accepté");
                    tv_states.setTextColor(Color.parseColor("#00BC54"));
                } else if (jsonObject.getString("myEtat").equalsIgnoreCase("7")){
                    tv_states.setText("Refusé");
                    tv_states.setTextColor(Color.parseColor("#DA6858"));
                } else if (jsonObject.getString("myEtat").equalsIgnoreCase("8")){
                    tv_states.setText("Expiré");
                    tv_states.setTextColor(Color.parseColor("#DA6858"));
                } else if (jsonObject.getString("myEtat").equalsIgnoreCase("9")){
                    tv_states.setText("Facturé");
                    tv_states.setTextColor(Color.parseColor("#00BC54"));
                }
                tv_quotes_date.setText(jsonObject.getString("dateDoc"));
                tv_reference.setText(jsonObject.getString("code"));
                // Amounts are shown as sent with a euro sign appended, e.g. "100.00" displays as
                // "100.00€".
                tv_without_VAT.setText(jsonObject.getString("totalHT")+"\u20AC");
                tv_tax_Amount.setText(jsonObject.getString("totalTVA")+"\u20AC");
                tv_tax_TTC_Amount.setText(jsonObject.getString("totalTTC")+"\u20AC");
                tv_Payment.setText(jsonObject.getString("reglement"));
                tv_Payment_Method.setText(jsonObject.getString("modePaiement"));
                PDF_URL = jsonObject.getString("pdfSrc").replaceAll("\\\\","");
                // The attachment link is labelled with the quote code, the same text as
                // tv_reference.
                tv_Attached_pdf.setText(jsonObject.getString("code"));
            } else {
                tv_states.setText("");
                tv_quotes_date.setText("");
                tv_reference.setText("");
                tv_without_VAT.setText("");
                tv_tax_Amount.setText("");
                tv_tax_TTC_Amount.setText("");
                tv_Payment.setText("");
                tv_Payment_Method.setText("");
                tv_Attached_pdf.setText("");
            }

        } catch (JSONException e) {
            // A missing key stops parsing, so views set before that key keep their new values and
            // the rest keep their old ones.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

    }
}
