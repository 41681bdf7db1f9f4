/*
 * Binds quotes into cards showing date, number, billing and delivery addresses, three euro amounts
 * and a coloured status. Row values are read through holder.getAdapterPosition(). The details
 * button saves the quote number as the session title and the quote id as the common id. It then
 * replaces frame_container with a new MyQuotesDetailsFragment, which is created with no arguments.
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
import com.quaroro.cycloits.fragment.MyQuotesDetailsFragment;
import com.quaroro.cycloits.model.MyQuotesModel;
import com.quaroro.cycloits.utils.SessionManager;

import java.util.ArrayList;

public class MyQuotesAdapter extends RecyclerView.Adapter<MyQuotesAdapter.MyViewHolder> {

    private Context mContext;
    private AppCompatActivity activity;
    private SessionManager sessionManager;
    ArrayList<MyQuotesModel> listOfModel = null;
    private int index = -1;
    /**
     * The constructor sets this to the same list object as listOfModel.
     */
    private ArrayList<MyQuotesModel> mFilteredList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtStates, txtQuoteDate, txtQuoteNo, txtBillingAddress, txtDeliveryAddress, txtTotalHT, txtTotalVAT, txtTotalPrice;
        Button buttonDetails;

        public MyViewHolder(View view) {
            super(view);

            txtStates = view.findViewById(R.id.tv_states);
            txtQuoteDate = view.findViewById(R.id.tv_quotes_date);
            txtQuoteNo = view.findViewById(R.id.tv_quotes_no);
            txtBillingAddress = view.findViewById(R.id.tv_billing_address);
            txtDeliveryAddress = view.findViewById(R.id.tv_delivery_address);
            txtTotalHT = view.findViewById(R.id.tv_total_HT);
            txtTotalVAT = view.findViewById(R.id.tv_total_VAT);
            txtTotalPrice = view.findViewById(R.id.tv_total_price);
            buttonDetails = view.findViewById(R.id.see_details);
        }
    }

    /**
     * Both list fields end up referring to the caller's list; the SessionManager built here is
     * used by the details click.
     */
    public MyQuotesAdapter(Context context, AppCompatActivity activity, ArrayList<MyQuotesModel> myQuotesModels) {
        mContext = context;
        this.activity = activity;
        listOfModel = myQuotesModels;
        mFilteredList = myQuotesModels;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public MyQuotesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_my_quotes, parent, false);

        return new MyQuotesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyQuotesAdapter.MyViewHolder holder, final int position) {

        // Five states are matched ignoring case and shown in fixed spelling. "Accepté" and
        // "Facturé" are green, "Refusé" and "Expiré" are red, and the waiting state is black. A
        // state that matches none of them leaves the label's text and colour unchanged by this
        // bind.
        if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("En attente de réponse...")) {

            holder.txtStates.setText("En attente de réponse...");
            holder.txtStates.setTextColor(Color.parseColor("#000000"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("Accepté")) {

            holder.txtStates.setText("Accepté");
            holder.txtStates.setTextColor(Color.parseColor("#00BC54"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("Refusé")) {

            holder.txtStates.setText("Refusé");
            holder.txtStates.setTextColor(Color.parseColor("#DA6858"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("Expiré")) {

            holder.txtStates.setText("Expiré");
            holder.txtStates.setTextColor(Color.parseColor("#DA6858"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("Facturé")) {

            holder.txtStates.setText("Facturé");
            holder.txtStates.setTextColor(Color.parseColor("#00BC54"));
        }

        holder.txtQuoteDate.setText(listOfModel.get(holder.getAdapterPosition()).getQuote_Date());
        holder.txtQuoteNo.setText(listOfModel.get(holder.getAdapterPosition()).getQuote_No());
        // Amounts are concatenated with the euro sign as received, with no formatting, so a total
        // of 80 shows as "80€".
        holder.txtTotalHT.setText(listOfModel.get(holder.getAdapterPosition()).getTotal_HT() + "€");
        holder.txtTotalVAT.setText(listOfModel.get(holder.getAdapterPosition()).getTotal_VAT() + "€");
        holder.txtTotalPrice.setText(listOfModel.get(holder.getAdapterPosition()).getTotal_Price() + "€");
        holder.txtBillingAddress.setText(listOfModel.get(holder.getAdapterPosition()).getBill_Address());
        holder.txtDeliveryAddress.setText(listOfModel.get(holder.getAdapterPosition()).getDelivery_Address());

        holder.buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time, so it follows the row after shifts. The
                // title and id are written before the swap so the details fragment finds them in
                // the session.
                sessionManager.setTitle(listOfModel.get(holder.getAdapterPosition()).getQuote_No());
                sessionManager.setCommon_ID(listOfModel.get(holder.getAdapterPosition()).getQuoteID());
                replaceFragment(R.id.frame_container, new MyQuotesDetailsFragment());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listOfModel.size();
    }

    /**
     * Replaces the fragment in frame_container and commits without adding the transaction to the
     * back stack.
     */
    private void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
