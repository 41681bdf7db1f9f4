/*
 * Shows one card per scheduled intervention and opens a details screen for it. RecyclerView calls
 * onCreateViewHolder to inflate a card and look up its ten views once. It then calls
 * onBindViewHolder to copy nine text values from the model at that position and to wire the card's
 * button. The button packs eleven model values into a Bundle, several of which the card never
 * shows, and swaps MyScheduleViewDetailsFragment into the activity's frame_container.
 */
package com.quaroro.cycloits.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.quaroro.cycloits.fragment.MyScheduleViewDetailsFragment;
import com.quaroro.cycloits.model.MyScheduleInerventionModel;

import java.util.ArrayList;

/**
 * Lists the scheduled interventions. "See details" hands the row's values to the details fragment
 * in its arguments.
 */
public class MyScheduleInterventionAdapter extends RecyclerView.Adapter<MyScheduleInterventionAdapter.MyViewHolder> {

    /**
     * Kept only for its support FragmentManager, which replaceFragment uses when a card's button
     * is pressed.
     */
    private AppCompatActivity activity;
    /**
     * This is the caller's own list, not a copy. It must not be null, because its size and items
     * are read directly.
     */
    ArrayList<MyScheduleInerventionModel> listOfModel = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * These are looked up once per inflated card and reused each time RecyclerView recycles
         * the card for another position.
         */
        TextView state, reference, startDate, endDate, technicianAssigned, address, contactNo, emailId, comment;
        Button buttonDetails;

        public MyViewHolder(View view) {
            super(view);

            state = view.findViewById(R.id.tv_states);
            reference = view.findViewById(R.id.tv_reference);
            startDate = view.findViewById(R.id.tv_start_date);
            endDate = view.findViewById(R.id.tv_end_date);
            technicianAssigned = view.findViewById(R.id.tv_technician_assigned);
            address = view.findViewById(R.id.tv_address);
            contactNo = view.findViewById(R.id.tv_contact_no);
            emailId = view.findViewById(R.id.tv_email);
            comment = view.findViewById(R.id.tv_comments);
            buttonDetails = view.findViewById(R.id.see_details);
        }
    }

    public MyScheduleInterventionAdapter(Context context, AppCompatActivity activity, ArrayList<MyScheduleInerventionModel> myScheduleInerventionModels) {
        this.activity = activity;
        listOfModel = myScheduleInerventionModels;
    }

    @Override
    public MyScheduleInterventionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the card to the parent itself. The
        // parent is still passed so the card's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_of_my_schedule_intervention, parent, false);

        return new MyScheduleInterventionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyScheduleInterventionAdapter.MyViewHolder holder, final int position) {
        final MyScheduleInerventionModel model = listOfModel.get(position);
        holder.state.setText(model.getState());
        holder.reference.setText(model.getReference());
        holder.startDate.setText(model.getStartDate());
        holder.endDate.setText(model.getEndDate());
        holder.technicianAssigned.setText(model.getTechnicianAssigned());
        holder.address.setText(model.getAddress());
        holder.contactNo.setText(model.getContactNo());
        holder.emailId.setText(model.getEmailId());
        holder.comment.setText(model.getComment());

        // A new listener is set on every bind. That way a recycled card's button always refers to
        // the model at its current position, not the row it showed before.
        holder.buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever reads these arguments must use exactly these key strings. A model field
                // never set arrives as the model's default empty string.
                Bundle bundle = new Bundle();
                bundle.putString("REFERENCE", model.getReference());
                bundle.putString("ADDRESS", model.getAddress());
                bundle.putString("TITLE", model.getTitle());
                bundle.putString("TITLE_COUNT", model.getTitleCount());
                bundle.putString("INTERVENTION_PLANNED", model.getInterventionPlannedTitle());
                bundle.putString("INTER_PLANNED_TIMMER", model.getInterventionPlannedTimmer());
                bundle.putString("GEO_TITLE", model.getGeoTitle());
                bundle.putString("GEO_TITLE2", model.getGeoTitle2());
                bundle.putString("AVAILABLE_IN", model.getAvailableIn());
                bundle.putString("START_DATE", model.getStartDate());
                bundle.putString("END_DATE", model.getEndDate());
                MyScheduleViewDetailsFragment fragment = new MyScheduleViewDetailsFragment();
                fragment.setArguments(bundle);
                replaceFragment(R.id.frame_container, fragment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every position from 0 to size minus 1 is passed to onBindViewHolder, so the list must
        // not shrink without the adapter being notified.
        return listOfModel.size();
    }

    private void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        // This replaces whatever fragment is in frame_container and commits without adding a
        // back-stack entry, so the fragment manager alone will not restore the list on back.
        // commit() throws if the activity has already saved its state.
        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
