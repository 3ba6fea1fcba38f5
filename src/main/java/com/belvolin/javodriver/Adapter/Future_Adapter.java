/*
 * Lists upcoming rides, one row per Future_Result. Each row shows the pickup and drop addresses,
 * the total amount after the rupee sign, a vehicle type label and the date-time. A row's track
 * button opens TrackingActivity with that ride's id under "request_ID", while tapping elsewhere on
 * the row does nothing. updateList replaces the whole list by reference and redraws every row.
 */
package com.belvolin.javodriver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.javodriver.Activity.TrackingActivity;
import com.belvolin.javodriver.Model.Future_Result;
import com.belvolin.javodriver.R;

import java.util.List;

public class Future_Adapter extends RecyclerView.Adapter<Future_Adapter.ViewHolder> {

    private Activity activity;
    private List<Future_Result> task;

    public Future_Adapter(Activity activity, List<Future_Result> task) {
        this.activity = activity;
        this.task = task;
    }

    @NonNull
    @Override
    public Future_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_futurelist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Future_Adapter.ViewHolder holder, int i) {

        holder.tv_future_source.setText(task.get(i).getPickAddress());
        holder.tv_future_desti.setText(task.get(i).getDropAddress());
        // The amount is shown as it comes after the symbol and a space, so "250" becomes "₹ 250".
        holder.tv_price.setText("₹ " + task.get(i).getTotalAmount());
        // Vehicle type codes "1" through "10" map to fixed labels, so "4" becomes "Sedan". With no
        // else branch, any other code leaves whatever text the layout or a reused row last set.
        if (task.get(i).getVehicleType().equals("1")) {
            holder.tv_vehicleType.setText("Auto");
        } else if (task.get(i).getVehicleType().equals("2")) {
            holder.tv_vehicleType.setText("Micro");
        } else if (task.get(i).getVehicleType().equals("3")) {
            holder.tv_vehicleType.setText("Mini");
        } else if (task.get(i).getVehicleType().equals("4")) {
            holder.tv_vehicleType.setText("Sedan");
        } else if (task.get(i).getVehicleType().equals("5")) {
            holder.tv_vehicleType.setText("Prime");
        } else if (task.get(i).getVehicleType().equals("6")) {
            holder.tv_vehicleType.setText("Ape");
        } else if (task.get(i).getVehicleType().equals("7")) {
            holder.tv_vehicleType.setText("Tata Ace");
        } else if (task.get(i).getVehicleType().equals("8")) {
            holder.tv_vehicleType.setText("PickUp");
        } else if (task.get(i).getVehicleType().equals("9")) {
            holder.tv_vehicleType.setText("Tata 407");
        } else if (task.get(i).getVehicleType().equals("10")) {
            holder.tv_vehicleType.setText("Eicher");
        }
        // The date-time string is shown exactly as received.
        holder.tv_future_date.setText(task.get(i).getDateTime());
    }

    @Override
    public int getItemCount() {
        return task.size();
    }

    public void updateList(List<Future_Result> list) {
        task = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_future_source, tv_future_desti, tv_price, tv_vehicleType, tv_future_date;
        /**
         * btn_track is the only control on the row that starts an action.
         */
        Button btn_track;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tv_future_source = itemView.findViewById(R.id.tv_future_source);
            tv_future_desti = itemView.findViewById(R.id.tv_future_desti);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_vehicleType = itemView.findViewById(R.id.tv_vehicleType);
            tv_future_date = itemView.findViewById(R.id.tv_future_date);
            btn_track = itemView.findViewById(R.id.btn_track);

            // Starts TrackingActivity for the ride of this row.
            btn_track.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TrackingActivity.class);
                    // The position is read at click time, so the id sent follows the row's current
                    // place in task.
                    intent.putExtra("request_ID", task.get(getAdapterPosition()).getId());
                    // The ride id is the only data passed to the tracking screen, as an Intent
                    // extra.
                    activity.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }
}
