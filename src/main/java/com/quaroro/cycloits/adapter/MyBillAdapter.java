/*
 * Binds bills into cards showing date, number, billing and delivery addresses, three amounts with
 * a euro sign, and a coloured payment state. Every row value is read through
 * holder.getAdapterPosition(). The details button saves the bill number as the session title and
 * the bill id as the common id. It then swaps frame_container to a new MyBillDetailsFragment,
 * which is created with no arguments and so is handed nothing directly.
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
import com.quaroro.cycloits.fragment.MyBillDetailsFragment;
import com.quaroro.cycloits.model.MyBillModel;
import com.quaroro.cycloits.utils.SessionManager;

import java.util.ArrayList;

public class MyBillAdapter extends RecyclerView.Adapter<MyBillAdapter.MyViewHolder> {

    private Context mContext;
    private AppCompatActivity activity;
    private SessionManager sessionManager;
    /**
     * The caller's list, not a copy; bind, click and getItemCount all index into it.
     */
    ArrayList<MyBillModel> listOfModel = null;
    private int index = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtStates, txtBillDate, txtBillNo, txtBillingAddress, txtDeliveryAddress, txtTotalHT, txtTotalVAT, txtTotalPrice;
        Button buttonDetails;

        public MyViewHolder(View view) {
            super(view);

            // The tv_quotes_date and tv_quotes_no views come from the shared row layout; here they
            // hold the bill date and bill number.
            txtStates = view.findViewById(R.id.tv_states);
            txtBillDate = view.findViewById(R.id.tv_quotes_date);
            txtBillNo = view.findViewById(R.id.tv_quotes_no);
            txtBillingAddress = view.findViewById(R.id.tv_billing_address);
            txtDeliveryAddress = view.findViewById(R.id.tv_delivery_address);
            txtTotalHT = view.findViewById(R.id.tv_total_HT);
            txtTotalVAT = view.findViewById(R.id.tv_total_VAT);
            txtTotalPrice = view.findViewById(R.id.tv_total_price);
            buttonDetails = view.findViewById(R.id.see_details);
        }
    }

    /**
     * Stores the caller's list as is and creates a SessionManager from the context, which the
     * details click writes to.
     */
    public MyBillAdapter(Context context, AppCompatActivity activity, ArrayList<MyBillModel> myBillModels) {
        mContext = context;
        this.activity = activity;
        listOfModel = myBillModels;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public MyBillAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_my_bill, parent, false);

        return new MyBillAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyBillAdapter.MyViewHolder holder, final int position) {

        // States are compared case-insensitively and shown in fixed spelling. "Payé" is green,
        // "Paiement non reçu" is red, and the other states are black, an unknown one as given.
        // Inside onBindViewHolder, getAdapterPosition() equals position.
        if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("En attente de réponse...")) {

            holder.txtStates.setText("En attente de réponse...");
            holder.txtStates.setTextColor(Color.parseColor("#000000"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("Payé")) {

            holder.txtStates.setText("Payé");
            holder.txtStates.setTextColor(Color.parseColor("#00BC54"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("Paiement partiel")) {

            holder.txtStates.setText("Paiement partiel");
            holder.txtStates.setTextColor(Color.parseColor("#000000"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("Paiement non reçu")) {

            holder.txtStates.setText("Paiement non reçu");
            holder.txtStates.setTextColor(Color.parseColor("#DA6858"));
        } else if (listOfModel.get(holder.getAdapterPosition()).getState().equalsIgnoreCase("-")) {

            holder.txtStates.setText("-");
            holder.txtStates.setTextColor(Color.parseColor("#000000"));
        } else {

            holder.txtStates.setText(listOfModel.get(holder.getAdapterPosition()).getState());
            holder.txtStates.setTextColor(Color.parseColor("#000000"));
        }

        holder.txtBillDate.setText(listOfModel.get(holder.getAdapterPosition()).getBill_Date());
        holder.txtBillNo.setText(listOfModel.get(holder.getAdapterPosition()).getBill_No());
        // Amounts are concatenated with the euro sign as received, with no rounding or formatting,
        // so a total of 12.5 shows as "12.5€".
        holder.txtTotalHT.setText(listOfModel.get(holder.getAdapterPosition()).getTotal_HT() + "€");
        holder.txtTotalVAT.setText(listOfModel.get(holder.getAdapterPosition()).getTotal_VAT() + "€");
        holder.txtTotalPrice.setText(listOfModel.get(holder.getAdapterPosition()).getTotal_Price() + "€");
        // Both addresses are shown exactly as the model holds them.
        holder.txtBillingAddress.setText(listOfModel.get(holder.getAdapterPosition()).getBill_Address());
        holder.txtDeliveryAddress.setText(listOfModel.get(holder.getAdapterPosition()).getDelivery_Address());

        holder.buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read when the button is clicked, getAdapterPosition() follows the row if items
                // shifted after the bind. The title and id are stored before the fragment swap, so
                // both are in the session when the details fragment is created.
                sessionManager.setTitle(listOfModel.get(holder.getAdapterPosition()).getBill_No());
                sessionManager.setCommon_ID(listOfModel.get(holder.getAdapterPosition()).getBillID());
                replaceFragment(R.id.frame_container, new MyBillDetailsFragment());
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
