/*
 * Binds intervention report summaries into cards showing dates, code, address, technician and a
 * coloured state label. The "see details" button stores the row's intervention id in
 * SessionManager. It then replaces the content of frame_container with a new
 * IntervationReportDetaislFragment. That fragment is built with no arguments, so the session is
 * the only place where this click leaves the id.
 */
package com.quaroro.cycloits.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaroro.cycloits.R;
import com.quaroro.cycloits.fragment.IntervationReportDetaislFragment;
import com.quaroro.cycloits.model.InterventionReportsModel;
import com.quaroro.cycloits.utils.SessionManager;

import java.util.ArrayList;

public class InterventionReportsAdapter extends RecyclerView.Adapter<InterventionReportsAdapter.MyViewHolder> {

    private Context mContext;
    private AppCompatActivity activity;
    private SessionManager sessionManager;
    /**
     * The caller's list, read directly by each bind and by getItemCount.
     */
    ArrayList<InterventionReportsModel> listOfModel = null;
    private int index = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView state, startDate, endDate, interventionNo, interventionAddress, technicianAssigned, txtTotalVAT, txtTotalPrice;
        Button buttonDetails;

        public MyViewHolder(View view) {
            super(view);

            state = view.findViewById(R.id.tv_states);
            startDate = view.findViewById(R.id.tv_start_date);
            endDate = view.findViewById(R.id.tv_end_date);
            interventionNo = view.findViewById(R.id.tv_intervention_no);
            interventionAddress = view.findViewById(R.id.tv_intervention_address);
            technicianAssigned = view.findViewById(R.id.tv_technician_assigned);
            buttonDetails = view.findViewById(R.id.see_details);
        }
    }

    /**
     * Keeps the caller's list as given and builds its own SessionManager from the context, for use
     * by the details click.
     */
    public InterventionReportsAdapter(Context context, AppCompatActivity activity, ArrayList<InterventionReportsModel> interventionReportsModels) {
        mContext = context;
        this.activity = activity;
        listOfModel = interventionReportsModels;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public InterventionReportsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_of_intervation_reports, parent, false);

        return new InterventionReportsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InterventionReportsAdapter.MyViewHolder holder, final int position) {

        // Cleared first, so the recycled card shows nothing until one of the state branches below
        // sets its label.
        holder.state.setText("");
        String state = listOfModel.get(position).getState();
        holder.startDate.setText(listOfModel.get(position).getStartDate());
        holder.endDate.setText(listOfModel.get(position).getEndDate());
        holder.interventionNo.setText(listOfModel.get(position).getCode());
        holder.interventionAddress.setText(listOfModel.get(position).getInterventionAddress());
        holder.technicianAssigned.setText(listOfModel.get(position).getTechnicianAssigned());

        // Two known states are matched ignoring case and shown in fixed spelling: finalised in
        // green and scheduled in grey. Any other value, including an empty string, shows "-" in
        // black. A null state throws here, because equalsIgnoreCase is called on it.
        if (state.equalsIgnoreCase("Intervention finalisée")) {
            holder.state.setText("Intervention finalisée");
            holder.state.setTextColor(Color.parseColor("#018423"));
        } else if (state.equalsIgnoreCase("Intervention programmée")) {
            holder.state.setText("Intervention programmée");
            holder.state.setTextColor(Color.parseColor("#747474"));
        } else {
            holder.state.setText("-");
            holder.state.setTextColor(Color.parseColor("#000000"));
        }

        holder.buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time; the id is written before the fragment
                // swap so it is in the session when the new fragment is created.
                sessionManager.setCommon_ID(listOfModel.get(position).getInterventionId());
                replaceFragment(R.id.frame_container, new IntervationReportDetaislFragment());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listOfModel.size();
    }

    /**
     * Replaces whatever fragment is in frame_container and commits without adding the transaction
     * to the back stack.
     */
    private void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
