/*
 * Lists training entries as rows reading "Title - …" and "URL - …", and opens the tapped entry's
 * URL in WebViewActivity. The adapter holds the list by reference and replaces it through
 * updateList. A click reads the entry at the holder's current position, so it always uses the list
 * currently shown rather than the one the row was first bound with.
 */
package com.belvolin.javodriver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.javodriver.Activity.WebViewActivity;
import com.belvolin.javodriver.Model.Traning_Result;
import com.belvolin.javodriver.R;

import java.util.List;

public class Traning_Adapter extends RecyclerView.Adapter<Traning_Adapter.ViewHolder> {

    private Activity activity;
    private List<Traning_Result> task;


    public Traning_Adapter(Activity activity, List<Traning_Result> task) {
        this.activity = activity;
        this.task = task;

    }

    @Override
    public Traning_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_traning, parent, false);
        return new Traning_Adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Traning_Adapter.ViewHolder holder, int position) {

        // The fixed prefixes are added here, so the model values themselves carry only the raw URL
        // and title.
        holder.tv_URL.setText("URL - " + task.get(position).getUrl());
        holder.tv_tittle.setText("Title - " + task.get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        return task.size();

    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateList(List<Traning_Result> task) {
        this.task = task;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_future_date;
        TextView tv_URL;
        TextView tv_tittle;
        TextView tv_price;
        TextView tv_vehicleType;
        Button btn_track;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, not a separate button.
            itemView.setOnClickListener(this);

            // Only these two views are looked up from item_traning, and only these two are written
            // in onBindViewHolder.
            tv_tittle = itemView.findViewById(R.id.tv_tittle);
            tv_URL = itemView.findViewById(R.id.tv_URL);

        }

        @Override
        public void onClick(View v) {
            // The URL of the tapped entry is passed under the extra key "NAV_URL".
            Intent i = new Intent(activity, WebViewActivity.class);
            i.putExtra("NAV_URL", task.get(getAdapterPosition()).getUrl());
            activity.startActivity(i);
        }
    }
}
