/*
 * Shows one intervention report: its state, dates, number, address, technician and comments, plus
 * an attached PDF and a list of images. onCreateView binds the views, gives the RecyclerView a
 * layout manager and posts intervention_details right away. onSuccess fills the views from the
 * reply, keeps the cleaned PDF address in PDF_URL and gives the list a fresh adapter. Tapping the
 * PDF row opens PDFFragment with that address, and the back key, caught after onResume, swaps
 * InterventionReportsFragment in.
 */
package com.quaroro.cycloits.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.adapter.InterventionReportDetailsAdapter;
import com.quaroro.cycloits.datamodel.JsonParser;
import com.quaroro.cycloits.model.InterventionReportsDetailsModel;
import com.quaroro.cycloits.utils.SessionManager;
import com.quaroro.cycloits.utils.TaskNotifier;

import io.fabric.sdk.android.Fabric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of one intervention report, looked up by the session's getCommon_ID(), with its PDF and
 * its images. Serializable because a new instance goes to PDFFragment under FRAGMENT_NAME.
 */
public class IntervationReportDetaislFragment extends Fragment implements TaskNotifier, Serializable {

    private Context mContext;
    private SessionManager sessionManager;
    /**
     * Stays null until onSuccess sees a pdfSrc that is neither empty nor "null". A tap before then
     * passes null as PDF_URL.
     */
    private String PDF_URL;

    @BindView(R.id.tv_Attached_pdf)
    TextView tvAttachedPdf;
    @BindView(R.id.tv_states)
    TextView tvStates;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_intervation_no)
    TextView tvIntervationNo;
    @BindView(R.id.tv_intervention_address)
    TextView tvInterventionAddress;
    @BindView(R.id.tv_technician_assigned)
    TextView tvTechnicianAssigned;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_attachment_pdf)
    LinearLayout llAttachmentPDF;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    /**
     * Shown and hidden together with llAttachment, depending on whether the reply held any images.
     */
    @BindView(R.id.view)
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intervation_report_details, container, false);
        mContext = getContext();
        Fabric.with(mContext, new Crashlytics());
        ButterKnife.bind(this, v);
        sessionManager = new SessionManager(mContext);
        // The layout manager is set before onSuccess supplies any adapter, because without one
        // RecyclerView lays out nothing.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The request goes out each time the view is created, so coming back to this screen
        // fetches the details again.
        interventionDetailsRequest();

        tvAttachedPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("PDF_URL", PDF_URL);
                // PDFFragment receives a fresh instance of this class, not this one. Being
                // Serializable is what lets the Bundle hold it.
                bundle.putSerializable("FRAGMENT_NAME", new IntervationReportDetaislFragment());
                PDFFragment fragment = new PDFFragment();
                fragment.setArguments(bundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.commit();
            }
        });
        ((HomeScreenActivity) getActivity()).OnBackClickListner(new InterventionReportsFragment());
        return v;
    }

    public void interventionDetailsRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("interventionID", sessionManager.getCommon_ID());
        params.put("ref", sessionManager.getLoginAccount());
        params.put("loginCli", sessionManager.getLoginCli());
        JsonParser jsonParser = new JsonParser();
        jsonParser.getJsonUsingStringRequest(getActivity(), this, params, "intervention_details");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarSubTitle((String) getText(R.string.intervation_title));
        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back arrives as a down event and an up event. Acting only on the up swaps
                // fragments once per press, and returning true stops the activity from also
                // handling the key.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    replaceFragment(R.id.frame_container, new InterventionReportsFragment());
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
        Log.e("InterventionDetail--->", message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Nothing on screen changes unless success is "1".
            if (jsonObject.getString("success").equalsIgnoreCase("1")) {
                // myEtat "1" shows the planned text in black and "11" shows the finished text in
                // green. Any other value leaves the state view as it was.
                if (jsonObject.getString("myEtat").equalsIgnoreCase("1")) {
                    tvStates.setText("Intervention programmée");
                    tvStates.setTextColor(Color.parseColor("#000000"));
                } else if (jsonObject.getString("myEtat").equalsIgnoreCase("11")) {
                    tvStates.setText("Intervention finalisée");
                    tvStates.setTextColor(Color.parseColor("#00BC54"));
                }
                // Each getString throws if its key is missing, which skips every later step,
                // including the PDF and image parts.
                tvStartDate.setText(jsonObject.getString("startDate"));
                tvEndDate.setText(jsonObject.getString("endDate"));
                tvIntervationNo.setText(jsonObject.getString("code"));
                tvInterventionAddress.setText(jsonObject.getString("adresseIntervention"));
                tvTechnicianAssigned.setText(jsonObject.getString("technicien"));
                tvComments.setText(jsonObject.getString("commentaire"));

                // An empty or "null" pdfSrc hides the PDF row.
                String pdfSrc = jsonObject.optString("pdfSrc", "null");
                if (pdfSrc.length() == 0 || pdfSrc.equalsIgnoreCase("null")) {
                    llAttachmentPDF.setVisibility(View.GONE);
                } else {
                    llAttachmentPDF.setVisibility(View.VISIBLE);
                    // All backslashes are removed, so an escaped address such as a\/b.pdf becomes
                    // a/b.pdf.
                    PDF_URL = pdfSrc.replaceAll("\\\\", "");
                    // The PDF row is labelled with the intervention code, not with a file name.
                    tvAttachedPdf.setText(jsonObject.getString("code"));
                }

                ArrayList<InterventionReportsDetailsModel> images = new ArrayList<>();
                // optJSONArray returns null when images is absent or not an array. The loop's null
                // check then leaves the list empty, and both attachment views are hidden.
                JSONArray jsonArray = jsonObject.optJSONArray("images");
                for (int i = 0; jsonArray != null && jsonArray.length() > i; i++) {
                    InterventionReportsDetailsModel model = new InterventionReportsDetailsModel();
                    model.setImgName(jsonArray.getJSONObject(i).getString("imgName"));
                    // A missing imgName or imgSrc throws and abandons the whole list, so the
                    // adapter below is not replaced.
                    model.setImgSrc(jsonArray.getJSONObject(i).getString("imgSrc").replaceAll("\\\\", ""));
                    images.add(model);
                }
                llAttachment.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
                view.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
                // A new adapter is set on every reply, so a repeated request replaces the list
                // rather than adding to it.
                rv.setAdapter(new InterventionReportDetailsAdapter(getActivity(), (AppCompatActivity) getActivity(), images));
            }
        } catch (JSONException e) {
            // Parse failures are only printed, and the views keep whatever they showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {

    }
}
