/*
 * Lists notifications, each row showing a labelled title, description, start date and end date.
 * Tapping a row saves those four values of the tapped notification into MySharedPref under
 * "title", "description", "start_date" and "end_date", then opens Notification_Details. The Intent
 * carries no extras, so these saved keys are the only data the tap passes along.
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

import com.belvolin.javodriver.Activity.Notification_Details;
import com.belvolin.javodriver.Model.GetNotification_Result;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;

import java.util.List;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.ViewHolder> {

    private Activity activity;
    private List<GetNotification_Result> task;

    public Notification_Adapter(Activity activity, List<GetNotification_Result> task) {
        this.activity = activity;
        this.task = task;
    }

    @NonNull
    @Override
    public Notification_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Notification_Adapter.ViewHolder holder, int i) {

        // Each line is a fixed label followed by the raw value, so a null field shows as "null",
        // for example "Title - null".
        holder.tv_title.setText("Title - " + task.get(i).getTitle());
        holder.notidesc.setText("Description - " + task.get(i).getDescription());
        holder.tv_startDate.setText("Start Date - " + task.get(i).getStartDate());
        holder.tv_endDate.setText("End Date - " + task.get(i).getEndDate());
    }

    @Override
    public int getItemCount() {
        return task.size();
    }

    public void updateList(List<GetNotification_Result> list) {
        task = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title, notidesc, tv_startDate, tv_endDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row is the tap target, routed to onClick below.
            itemView.setOnClickListener(this);

            notidesc = itemView.findViewById(R.id.notidesc);
            tv_startDate = itemView.findViewById(R.id.tv_startDate);
            tv_endDate = itemView.findViewById(R.id.tv_endDate);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View v) {
            // A row with no position (the list is being refreshed) ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // All four values are read from the same row inside one click, so they belong to one
            // notification.
            String title = task.get(getAdapterPosition()).getTitle();
            String description = task.get(getAdapterPosition()).getDescription();
            String startDate = task.get(getAdapterPosition()).getStartDate();
            String endDate = task.get(getAdapterPosition()).getEndDate();

            // Each tap overwrites the values saved by the previous tap. Saving happens before
            // startActivity, so the keys already hold this row's data when the next screen is
            // launched.
            MySharedPref.saveData(activity, "title", title);
            MySharedPref.saveData(activity, "start_date", startDate);
            MySharedPref.saveData(activity, "end_date", endDate);
            MySharedPref.saveData(activity, "description", description);

            activity.startActivity(new Intent(activity, Notification_Details.class));
        }
    }
}
