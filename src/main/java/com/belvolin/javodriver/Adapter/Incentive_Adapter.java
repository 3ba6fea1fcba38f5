/*
 * Shows one row per Incentive_Result, with its total amount written as a reward line. For example,
 * an amount of "100" is shown as "Rewards ₹ - 100". Rows have no tap action.
 */
package com.belvolin.javodriver.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvolin.javodriver.Model.Incentive_Result;
import com.belvolin.javodriver.R;

import java.util.List;

public class Incentive_Adapter extends RecyclerView.Adapter<Incentive_Adapter.ViewHolder> {

    private Activity activity;
    private List<Incentive_Result> task;

    public Incentive_Adapter(Activity activity, List<Incentive_Result> task) {
        this.activity = activity;
        this.task = task;
    }

    @NonNull
    @Override
    public Incentive_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insentive, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Incentive_Adapter.ViewHolder holder, int i) {
        // The amount is joined as a string, so a null amount shows as the word "null".
        holder.tv_reward.setText("Rewards ₹ - " + task.get(i).getTotalAmount());
    }

    @Override
    public int getItemCount() {
        return task.size();
    }

    /**
     * The adapter keeps the given list by reference rather than a copy, so later changes to that
     * list need another notify call before they are drawn.
     */
    public void updateList(List<Incentive_Result> list) {
        task = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_reward, tv_future_date, tv_price, tv_vehicleType;
        Button btn_track;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            // tv_reward is the only view this holder looks up.
            tv_reward = itemView.findViewById(R.id.tv_reward);

        }

        @Override
        public void onClick(View v) {

        }
    }
}
