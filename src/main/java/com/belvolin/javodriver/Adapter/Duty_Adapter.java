/*
 * Shows the driver's cars in a RecyclerView, with a check mark on the row whose id matches
 * str_car_id, and lets a tap switch the driver's current car. The driver id and current car id
 * come from the saved "ldata" JSON, which each ViewHolder constructor reads into adapter fields
 * shared by all rows. A tap calls editProfile, which sends updateCar behind a progress dialog. On
 * status "1" it calls GetProfile, which refreshes the saved profile and str_car_id, redraws the
 * list and opens HomeActivity. Both requests are asynchronous Retrofit calls, so their results
 * arrive after the tap handler has returned.
 */
package com.belvolin.javodriver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Activity.HomeActivity;
import com.belvolin.javodriver.Model.CarList_Result;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Response.GetProfile_Response;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Duty_Adapter extends RecyclerView.Adapter<Duty_Adapter.ViewHolder> {

    private Activity activity;
    private List<CarList_Result> task;
    /**
     * ldata holds the raw saved profile JSON. str_uid and str_car_id come from its "id" and
     * "car_id" keys and stay null until a ViewHolder finds a saved profile.
     */
    String ldata, str_uid, str_car_id;
    /**
     * Holds the last parsed profile reply and is set only when GetProfile sees status "1".
     */
    GetProfile_Response successResponse;

    public Duty_Adapter(Activity activity, List<CarList_Result> task) {
        this.activity = activity;
        this.task = task;
    }

    @NonNull
    @Override
    public Duty_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dutysetting, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Duty_Adapter.ViewHolder holder, int i) {
        // If the image load throws, the exception is logged, and the name and check mark below are
        // still set.
        try {
            Glide.with(activity)
                    .load(task.get(i).getImage())
                    .into(holder.img_vehicle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_vehicl_name.setText(task.get(i).getCarName());

        // Only the row whose id equals the saved car id shows the check; for example, with
        // str_car_id "5", only the row with id "5" shows it. While str_car_id is null, equals
        // returns false and every check is hidden.
        if (task.get(i).getId().equals(str_car_id)) {
            holder.check_image.setVisibility(View.VISIBLE);
        } else {
            holder.check_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return task.size();
    }

    /**
     * Swaps in the new list by reference and redraws every row against the current str_car_id.
     */
    public void updateList(List<CarList_Result> list) {
        task = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img_vehicle, check_image;
        TextView tv_vehicl_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            img_vehicle = itemView.findViewById(R.id.img_vehicle);
            tv_vehicl_name = itemView.findViewById(R.id.tv_vehicl_name);
            check_image = itemView.findViewById(R.id.check_image);

            // The saved profile is read again for each new holder, so the shared ids reflect
            // whatever "ldata" holds at that moment. A missing key throws JSONException, which is
            // logged, and any field not yet reached keeps its earlier value.
            ldata = MySharedPref.getData(activity, "ldata", null);

            if (ldata != null) {
                try {
                    JSONObject object = new JSONObject(ldata);
                    System.out.println("Ldataint" + ldata);
                    str_uid = object.getString("id");
                    str_car_id = object.getString("car_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects inserts and moves made since the
            // row was bound. A row with no position (being refreshed or removed) ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Sends the driver id from "ldata" together with the tapped row's car id.
            editProfile(str_uid, task.get(getAdapterPosition()).getId());
        }
    }

    /**
     * Runs after a successful car update. On status "1" it saves the profile, checks the new car,
     * opens HomeActivity and loads the new car image into HomeActivity.vehicle_image. On any other
     * status, or a non-2xx reply, nothing is shown.
     */
    private void GetProfile(String id) {
        // Called only from editProfile after the update reports status "1".
        Call<ResponseBody> responseBodyCall = AppConfig.loadInterface().GetProfile(id);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body, which is consumed once. The same text is
                        // then parsed twice: as a JSONObject for status and result, and by Gson
                        // into GetProfile_Response.
                        String responsedata = response.body().string();
                        JSONObject object = new JSONObject(responsedata);
                        String status = object.getString("status");
                        System.out.println("GetProfile" + object);
                        if (status.equals("1")) {
                            Gson gson = new Gson();
                            successResponse = gson.fromJson(responsedata, GetProfile_Response.class);
                            // The saved profile and the check mark follow the car now set.
                            MySharedPref.saveData(activity, "ldata", object.getJSONObject("result") + "");
                            str_car_id = object.getJSONObject("result").getString("car_id");
                            // The redraw makes onBindViewHolder move the check mark to the row
                            // matching the new str_car_id.
                            notifyDataSetChanged();
                            activity.startActivity(new Intent(activity, HomeActivity.class));

                            try {
                                // Loads into a static view on HomeActivity. Any exception from
                                // this chain, such as a null somewhere along
                                // getResult().getCarDetails(), is caught and logged.
                                Glide.with(activity)
                                        .load(successResponse.getResult().getCarDetails().getImage())
                                        .into(HomeActivity.vehicle_image);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // This runs on a network failure or when the call cannot complete. The list, the
                // saved profile and str_car_id stay as they were.
                Toast.makeText(activity, "Please check connection", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    private void editProfile(String id, String carid) {
        // Every path through the callback below dismisses this dialog first, whether the request
        // succeeds, fails or returns an error status.
        ACProgressFlower dialog = new ACProgressFlower.Builder(activity)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        // The reply is read as raw JSON carrying a "status" string.
        Call<ResponseBody> responseBodyCall = AppConfig.loadInterface().updateCar(id, carid);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String responsedata = response.body().string();
                        JSONObject object = new JSONObject(responsedata);
                        String status = object.getString("status");
                        System.out.println("Update Car" + object);
                        // Only status "1" counts as success. Any other status, a non-2xx reply or
                        // a parse error ends quietly once the dialog has closed.
                        if (status.equals("1")) {
                            Toast.makeText(activity, "Vehicle Update Successfully", Toast.LENGTH_SHORT).show();
                            // Uses the shared str_uid rather than the id argument; when called
                            // from onClick the two hold the same value.
                            GetProfile(str_uid);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(activity, "Please check connection", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }
}
