/*
 * Loads one bill's details from the server and shows its state, dates, amounts, payment data and
 * attached PDF. onCreateView binds the views, sends a request keyed by the bill id held in the
 * session, and wires the two click handlers. onSuccess fills the views from the reply and stores
 * the PDF address and linked document id for those handlers to use. onResume takes the hardware
 * back key and swaps this screen for MyBillFragment, and the PDF click swaps it for PDFFragment.
 * Every swap replaces the content of frame_container without adding a back stack entry.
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
import android.widget.LinearLayout;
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

/**
 * Serializable is required because a new instance of this class is put into a Bundle with
 * putSerializable when the PDF screen opens.
 */
public class MyBillDetailsFragment extends Fragment implements Serializable,TaskNotifier {


    private View v;
    private Context mContext;
    private SessionManager sessionManager;
    @BindView(R.id.tv_Attached_pdf)
    TextView tv_Attached_pdf;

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

    @BindView(R.id.tv_total_paid)
    TextView tv_total_paid;

    @BindView(R.id.tv_remaining_due)
    TextView tv_remaining_due;

    @BindView(R.id.tv_tax_linked_intervention)
    TextView tv_tax_linked_intervention;

    @BindView(R.id.tv_bill_title)
    TextView tv_bill_title;

    @BindView(R.id.ll_bill_hide)
    LinearLayout ll_bill_hide;

    private String Quote_ID;
    /**
     * Holds the PDF address with backslashes removed. It stays null until a successful reply
     * arrives, so a click before then passes null to PDFFragment.
     */
    private String PDF_URL;
    private String serverMsg;
    /**
     * Static, so the value outlives this fragment and is shared by all instances. A reply without
     * a linked document leaves the previous value in place.
     */
    public static String infoDocID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_my_bill_details, container, false);
        mContext = getContext ();
        Fabric.with(mContext, new Crashlytics());
        ButterKnife.bind(this, v);

        sessionManager = new SessionManager(mContext);

        // The request runs asynchronously, so the views keep their layout defaults until onSuccess
        // fills them.
        getBillDetailsRequest();

        tv_Attached_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle args = new Bundle();
                args.putString("PDF_URL", PDF_URL);
                // Passes a fresh instance, not this one, so the PDF screen receives a new fragment
                // of this type with no views or loaded data.
                args.putSerializable("FRAGMENT_NAME", new MyBillDetailsFragment());
                Fragment fragment = new PDFFragment();
                fragment.setArguments(args);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.commit();

            }
        });

        tv_tax_linked_intervention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the linked intervention screen. infoDocID, set in onSuccess, stays
                // readable after this fragment is replaced because it is static.
                replaceFragment(R.id.frame_container, new MyBillFinalizedIntervationFragment());


            }
        });

        ((HomeScreenActivity) getActivity()).OnBackClickListner(new MyBillFragment());



        return v;
    }


    /**
     * The bill id comes from the session's common id, so that value must be stored before this
     * fragment is shown.
     */
    public void getBillDetailsRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("billID", sessionManager.getCommon_ID());
        params.put("ref", sessionManager.getLoginAccount());
        params.put("loginCli", sessionManager.getLoginCli());

        JsonParser jsonParser = new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(), MyBillDetailsFragment.this, params, "mybill_details");

    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarSubTitle(sessionManager.getTitle());

        // The root view must be focusable and focused to receive key events, otherwise the back
        // key listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP gives one replacement per press. Returning true
                // consumes the key so the activity's default back handling does not also run.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {

                    // handle back button

                    replaceFragment(R.id.frame_container, new MyBillFragment());

                    return true;

                }
                return false;
            }
        } );
    }

    /**
     * Commits without addToBackStack, so the replaced fragment cannot be restored with the back
     * key.
     */
    private void replaceFragment(int id, Fragment fragment)
    {

        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();

        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();


    }

    @Override
    public void onSuccess(String responce) {
        Log.e("MyBillDetail Resp--->", responce);
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(responce);

            if (jsonObject.getString("success").equalsIgnoreCase("1")) {

                // Each known state code gets its own label and colour, so "2" shows "Payé" and "4"
                // shows "Paiement non reçu". Any other code leaves tv_states unchanged.
                if (jsonObject.getString("etat").equalsIgnoreCase("2")) {
                    tv_states.setText("Payé");
                    tv_states.setTextColor(Color.parseColor("#00BC54"));
                    
                } else if (jsonObject.getString("etat").equalsIgnoreCase("3")) {
                    tv_states.setText("Paiement partiel");
                    tv_states.setTextColor(Color.parseColor("#000000"));
                    
                }else if (jsonObject.getString("etat").equalsIgnoreCase("4")) {
                    tv_states.setText("Paiement non reçu");
                    tv_states.setTextColor(Color.parseColor("#DA6858"));
                    
                }else if (jsonObject.getString("etat").equalsIgnoreCase("5")) {
                    tv_states.setText("En attente de paiement...");
                    tv_states.setTextColor(Color.parseColor("#000000"));
                    
                }else if (jsonObject.getString("etat").equalsIgnoreCase("13")) {
                    tv_states.setText("-");
                    tv_states.setTextColor(Color.parseColor("#000000"));

                }

                tv_quotes_date.setText(jsonObject.getString("date"));
                tv_reference.setText(jsonObject.getString("reference"));
                // Each amount is shown as the server's text with the euro sign (U+20AC) appended,
                // for example "120.50" becomes "120.50€".
                tv_without_VAT.setText(jsonObject.getString("totalHT") + "\u20ac");
                tv_tax_Amount.setText(jsonObject.getString("totalTVA") + "\u20ac");
                tv_tax_TTC_Amount.setText(jsonObject.getString("totalTTC") + "\u20ac");               
                tv_total_paid.setText(jsonObject.getString("totalpayu") + "\u20ac");
                tv_remaining_due.setText(jsonObject.getString("restantDu") + "\u20ac");
                tv_Payment.setText(jsonObject.getString("reglement"));
                tv_Payment_Method.setText(jsonObject.getString("modePaiement"));


                // The linked-document block is hidden when the value reads "null" in any case.
                // Otherwise the block is shown and its label, title and id are taken from the
                // reply.
                if(jsonObject.getString("infoDocVal").equalsIgnoreCase("null")){
                    ll_bill_hide.setVisibility(View.GONE);
                }else{
                    ll_bill_hide.setVisibility(View.VISIBLE);
                    tv_tax_linked_intervention.setText(jsonObject.getString("infoDocVal"));
                    tv_bill_title.setText(jsonObject.getString("infoDocTitle"));
                    infoDocID = jsonObject.getString("infoDocID");

                }

                // The regex "\\\\" matches one literal backslash, so escaped slashes are removed,
                // for example "a\/b.pdf" becomes "a/b.pdf".
                PDF_URL = jsonObject.getString("pdfSrc").replaceAll("\\\\","");
                tv_Attached_pdf.setText(jsonObject.getString("reference"));

            } else {
                // When success is not "1", these fields are blanked, but the title, the
                // linked-document label and PDF_URL keep their earlier values.
                tv_states.setText("");
                tv_quotes_date.setText("");
                tv_reference.setText("");
                tv_without_VAT.setText("");
                tv_tax_Amount.setText("");
                tv_tax_TTC_Amount.setText("");
                tv_Payment.setText("");
                tv_Payment_Method.setText("");
                tv_Attached_pdf.setText("");
                tv_total_paid.setText("");
                tv_remaining_due.setText("");
            }

        } catch (JSONException e) {
            // A missing key stops the fill at that point, so the views set before it keep their
            // new values and the rest keep their old ones.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String responce) {

    }

}
