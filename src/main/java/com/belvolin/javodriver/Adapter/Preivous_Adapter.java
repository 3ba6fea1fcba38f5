/*
 * Lists past rides, one row per Previous_Result, each showing pickup and drop addresses, total
 * fare, car name, date and time, payment mode and bill number. Tapping a row copies sixteen values
 * of that ride, taken from the ride and its user and car details, into MySharedPref. It then opens
 * Ride_History with no Intent extras, so the saved keys are the only data the tap passes.
 * updateList replaces the list by reference and redraws.
 */
package com.belvolin.javodriver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.javodriver.Activity.Ride_History;
import com.belvolin.javodriver.Model.Previous_Result;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;

import java.util.List;

public class Preivous_Adapter extends RecyclerView.Adapter<Preivous_Adapter.ViewHolder> {

    private Activity activity;
    private List<Previous_Result> task;

    public Preivous_Adapter(Activity activity, List<Previous_Result> task) {
        this.activity = activity;
        this.task = task;
    }

    @NonNull
    @Override
    public Preivous_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_previouslist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Preivous_Adapter.ViewHolder holder, int i) {
        holder.tv_previous_source.setText(task.get(i).getPickAddress());
        holder.tv_previous_destination.setText(task.get(i).getDropAddress());
        // The row shows getTotalFare, while the click saves getTotalAmount under "total_amount";
        // these are read from two separate getters.
        holder.tv_price.setText("₹ " + task.get(i).getTotalFare());
        // getCarDetails() must be non-null for every ride, or binding throws a
        // NullPointerException.
        holder.vehicletype.setText(task.get(i).getCarDetails().getCarName());
        // Date and time are joined with one space into a single line.
        holder.tv_previous_date.setText(task.get(i).getDate()+" "+task.get(i).getTime());
        // A payment type of "CASE" is shown as "CASH". Any other value is shown as it comes, so
        // "ONLINE" becomes "Payment Mode - ONLINE". A null payment type throws here.
        if(task.get(i).getPaymentType().equals("CASE")){
            holder.paymentmode.setText("Payment Mode - CASH");
        }else {
            holder.paymentmode.setText("Payment Mode - "+task.get(i).getPaymentType());
        }
        // The bill number is the ride's order number, which is also saved under "ordernumber" on
        // click.
        holder.tv_bill_no.setText("Bill No. - "+task.get(i).getOrderNumber());
    }

    @Override
    public int getItemCount() {
        return task.size();
    }

    public void updateList(List<Previous_Result> list) {
        task = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_previous_source, tv_previous_destination, tv_price, tv_previous_date, tv_previous_time,vehicletype,paymentmode,tv_bill_no;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row is the tap target, routed to onClick below.
            itemView.setOnClickListener(this);

            tv_previous_source = itemView.findViewById(R.id.tv_previous_source);
            tv_previous_destination = itemView.findViewById(R.id.tv_previous_destination);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_previous_date = itemView.findViewById(R.id.tv_previous_date);
            tv_previous_time = itemView.findViewById(R.id.tv_previous_time);
            vehicletype = itemView.findViewById(R.id.vehicletype);
            paymentmode = itemView.findViewById(R.id.paymentmode);
            tv_bill_no = itemView.findViewById(R.id.tv_bill_no);
        }

        @Override
        public void onClick(View v) {
            // A row with no position (the list is being refreshed) ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Every value is read again through getAdapterPosition within one click, so all
            // sixteen come from the same ride. getUserDetails() and getCarDetails() must be
            // non-null, or the click throws before anything is saved.
            String ordernumber = task.get(getAdapterPosition()).getOrderNumber();
            String userImage = task.get(getAdapterPosition()).getUserDetails().getImage();
            String Username = task.get(getAdapterPosition()).getUserDetails().getUsername();
            String vehicleName = task.get(getAdapterPosition()).getCarDetails().getCarName();
            String vehicleImage = task.get(getAdapterPosition()).getCarDetails().getImage();
            String source = task.get(getAdapterPosition()).getPickAddress();
            String destination = task.get(getAdapterPosition()).getDropAddress();
            String total_amount = task.get(getAdapterPosition()).getTotalAmount();
            String totalDistance = task.get(getAdapterPosition()).getKm();
            String time = task.get(getAdapterPosition()).getTime();
            String farewithGST = task.get(getAdapterPosition()).getFarewithgst();
            String fareGST = task.get(getAdapterPosition()).getFareGst();
            String farecami = task.get(getAdapterPosition()).getFareCami();
            String driverfare = task.get(getAdapterPosition()).getDriverFare();
            String adminfare = task.get(getAdapterPosition()).getAdminFare();
            String req_ID = task.get(getAdapterPosition()).getId();

            // Some keys differ from their local names: farecami is saved as "fare_cami",
            // driverfare as "driverFare" and adminfare as "adminfare". Readers must use these
            // exact key strings.
            MySharedPref.saveData(activity, "ordernumber", ordernumber);
            MySharedPref.saveData(activity, "userImage", userImage);
            MySharedPref.saveData(activity, "Username", Username);
            MySharedPref.saveData(activity, "vehicleName", vehicleName);
            MySharedPref.saveData(activity, "vehicleImage", vehicleImage);
            MySharedPref.saveData(activity, "source", source);
            MySharedPref.saveData(activity, "destination", destination);
            MySharedPref.saveData(activity, "total_amount", total_amount);
            MySharedPref.saveData(activity, "totalDistance", totalDistance);
            MySharedPref.saveData(activity, "time", time);
            MySharedPref.saveData(activity, "farewithGST", farewithGST);
            MySharedPref.saveData(activity, "fareGST", fareGST);
            MySharedPref.saveData(activity, "fare_cami", farecami);
            MySharedPref.saveData(activity, "driverFare", driverfare);
            MySharedPref.saveData(activity, "adminfare", adminfare);
            MySharedPref.saveData(activity, "req_ID", req_ID);

            // The screen starts only after all sixteen keys are written, and each tap overwrites
            // the values saved by the previous one.
            activity.startActivity(new Intent(activity, Ride_History.class));
        }
    }
}
