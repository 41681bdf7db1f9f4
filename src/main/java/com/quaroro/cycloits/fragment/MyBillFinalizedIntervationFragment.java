/*
 * Shows the details of one intervention document and links it to its PDF report or linked invoice.
 * onCreateView binds the views, creates the SessionManager and sends a "view_doc_details" request
 * through JsonParser, passing itself as the TaskNotifier. The JSON reply comes back through
 * onSuccess, which fills the bound text views and shows either the linked-invoice row, a text
 * report or a PDF link. PDF_URL is written only in onSuccess and read by the PDF click listener,
 * so it stays null until a reply with a PDF report arrives. The back key and a tap on the linked
 * invoice both put a new MyBillDetailsFragment in frame_container.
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
 * Serializable lets an instance of this class go into a Bundle with putSerializable, as the PDF
 * click listener does under "FRAGMENT_NAME".
 */
public class MyBillFinalizedIntervationFragment extends Fragment implements TaskNotifier,Serializable {

    private View v;
    private Context mContext;

    /*SessionManager*/
    private SessionManager sessionManager;

    /*Find Desing ID's*/
    @BindView(R.id.tv_Attached_pdf)
    TextView tv_Attached_pdf;

    /**
     * Shown only when the report is a PDF; it and ll_attached_text are always set to opposite
     * visibilities in onSuccess.
     */
    @BindView(R.id.ll_attached_pdf)
    LinearLayout ll_attached_pdf;

    @BindView(R.id.ll_attached_text)
    LinearLayout ll_attached_text;

    @BindView(R.id.tv_attached_text)
    TextView tv_attached_text;

    /*Server Message*/
    private String serverMsg;

    /*PDF URL*/
    private String PDF_URL;

    @BindView(R.id.tv_states)
    TextView tv_states;
    @BindView(R.id.tv_start_date)
    TextView tv_start_date;
    @BindView(R.id.tv_end_date)
    TextView tv_end_date;
    @BindView(R.id.tv_reference)
    TextView tv_reference;
    @BindView(R.id.tv_tax_linked_invoice)
    TextView tv_tax_linked_invoice;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_technician_assigned)
    TextView tv_technician_assigned;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.tv_invoice_title)
    TextView tv_invoice_title;
    /**
     * Hidden when the reply's infoDoc is the literal text "null", and shown with the invoice
     * number and title otherwise.
     */
    @BindView(R.id.ll_linked_invoice)
    LinearLayout ll_linked_invoice;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_my_bill_finilized_intervation, container, false);
        // The context is cached here and reused by Crashlytics setup and SessionManager;
        // getContext() is only reliable once the fragment is attached.
        mContext=getContext();
        Fabric.with(mContext, new Crashlytics());
        // Binding must happen before the listeners below are set, because tv_Attached_pdf and
        // tv_tax_linked_invoice are null until ButterKnife fills them.
        ButterKnife.bind(this,v);

        /*SessionManager*/
        sessionManager=new SessionManager(mContext);


        /*Function Calling*/
        getDocDetailsRequest();


        tv_Attached_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("PDF_URL", PDF_URL);
                // A new instance is serialized, not this one; it travels with the URL so
                // PDFFragment receives both in its arguments.
                bundle.putSerializable("FRAGMENT_NAME",new MyBillFinalizedIntervationFragment());

                Fragment mFragment = new PDFFragment();
                mFragment.setArguments(bundle);

                // The transaction uses replace without addToBackStack, so this fragment is not
                // restored by the system back stack.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, mFragment);
                fragmentTransaction.commit();
            }
        });

        tv_tax_linked_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(R.id.frame_container,new MyBillDetailsFragment());
            }
        });

        ((HomeScreenActivity) getActivity()).OnBackClickListner(new MyBillDetailsFragment());

        return v;
    }

    /**
     * The request needs MyBillDetailsFragment.infoDocID to hold the selected document's ID, and
     * sessionManager must already exist, so it is called only after both are set up in
     * onCreateView.
     */
    public void getDocDetailsRequest(){
        Map<String,String> params = new HashMap<>();
        params.put("infoDocID", MyBillDetailsFragment.infoDocID);
        params.put("ref",sessionManager.getLoginAccount());
        params.put("loginCli",sessionManager.getLoginCli());
        JsonParser jsonParser=new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(),this,params,"view_doc_details");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarSubTitle(sessionManager.getTitle());

        // The root view must be focusable and hold focus to receive key events, otherwise the
        // back-key listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the key release is handled, so one back press causes one replacement;
                // returning true consumes it and keeps the default back behaviour from also
                // running, and every other key returns false.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    replaceFragment(R.id.frame_container,new MyBillDetailsFragment());
                    return true;
                }
                return false;
            }
        } );
    }

    private void replaceFragment(int id, Fragment fragment) {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }


    /**
     * Runs when JsonParser delivers the response text; nothing on screen changes unless success
     * equals "1", compared case-insensitively.
     */
    @Override
    public void onSuccess(String message) {
        Log.e("InfoDocDetail Resp--->",message);
        try {
            JSONObject jsonObject=new JSONObject(message);
            if(jsonObject.getString("success").equalsIgnoreCase("1")) {
                // etat "1" shows a black scheduled label and "11" a green finalized label; any
                // other value leaves tv_states as it was.
                if(jsonObject.getString("etat").equalsIgnoreCase("1")){
                    tv_states.setText("Intervention programmée");
                    tv_states.setTextColor(Color.parseColor("#000000"));
                }else if(jsonObject.getString("etat").equalsIgnoreCase("11")){
                    tv_states.setText("Intervention finalisée");
                    tv_states.setTextColor(Color.parseColor("#00BC54"));
                }
                tv_start_date.setText(jsonObject.getString("debut"));
                tv_end_date.setText(jsonObject.getString("fin"));
                tv_reference.setText(jsonObject.getString("reference"));
                tv_address.setText(jsonObject.getString("address"));
                tv_technician_assigned.setText(jsonObject.getString("technicien"));
                tv_comments.setText(jsonObject.getString("commentaire"));

                if (jsonObject.getString("infoDoc").equalsIgnoreCase("null")){
                    ll_linked_invoice.setVisibility(View.GONE);
                }else{
                    ll_linked_invoice.setVisibility(View.VISIBLE);
                    tv_tax_linked_invoice.setText(jsonObject.getString("infoDoc"));
                    tv_invoice_title.setText(jsonObject.getString("infoDocTitle"));
                }

                if(jsonObject.getString("rapport_status").equalsIgnoreCase("1")){
                    tv_attached_text.setText(jsonObject.getString("rapport"));
                    ll_attached_pdf.setVisibility(View.GONE);
                    ll_attached_text.setVisibility(View.VISIBLE);
                }else{
                    // Backslashes are stripped from the escaped URL, so a value such as
                    // "docs\/a.pdf" becomes "docs/a.pdf" before it is passed to PDFFragment.
                    PDF_URL=jsonObject.getString("rapport").replaceAll("\\\\","");
                    // The PDF link is labelled with the document reference rather than the URL.
                    tv_Attached_pdf.setText(jsonObject.getString("reference"));
                    ll_attached_pdf.setVisibility(View.VISIBLE);
                    ll_attached_text.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Request errors are reported here and leave the screen unchanged.
     */
    @Override
    public void onError(String message) {

    }
}
