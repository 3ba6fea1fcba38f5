/*
 * Shows a list of cars, each row with its image and name, and lets the driver pick one as their
 * vehicle. Each new row holder reads the driver id from the stored "ldata" JSON into the
 * adapter-wide str_uid field and starts a GetProfile request. Tapping a row sends updateCar with
 * that id and the row's car id. If the status is "1", the profile is fetched again, its car image
 * is drawn into HomeActivity.vehicle_image, and HomeActivity.dialog_vehicle is closed. The fields
 * str_uid, ldata and successResponse are shared by every holder and by both network callbacks, so
 * the last holder created decides which id is sent.
 */
package com.belvolin.javodriver.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Select_Vehicle_Adapter extends RecyclerView.Adapter<Select_Vehicle_Adapter.ViewHolder> {

    private Activity activity;
    private List<CarList_Result> task;
    /**
     * Driver id taken from the stored login JSON. It stays null if no "ldata" entry exists or its
     * parsing fails, and that null is then passed to both GetProfile and updateCar.
     */
    String str_uid;
    String ldata;
    /**
     * Set only when a profile response has status "1", and read within the same callback to get
     * the car image.
     */
    GetProfile_Response successResponse;

    public Select_Vehicle_Adapter(Activity activity, List<CarList_Result> task) {
        this.activity = activity;
        this.task = task;

    }

    @Override
    public Select_Vehicle_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_vehicle, parent, false);
        return new Select_Vehicle_Adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Select_Vehicle_Adapter.ViewHolder holder, int position) {

        // A failure while starting the image load only prints a stack trace, so the car name below
        // is still set.
        try {
            Glide.with(activity)
                    .load(task.get(position).getImage())
                    .into(holder.vehicle_image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_namew.setText(task.get(position).getCarName());
    }

    @Override
    public int getItemCount() {
        return task.size();

    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row, since no change range
     * is computed.
     */
    public void updateList(List<CarList_Result> task) {
        this.task = task;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView vehicle_image;
        TextView tv_namew;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, so a tap anywhere on it selects that car.
            itemView.setOnClickListener(this);

            vehicle_image = itemView.findViewById(R.id.vehicle_image);
            tv_namew = itemView.findViewById(R.id.tv_namew);

            // This runs inside the holder constructor, so the parse and the GetProfile call below
            // happen once for each holder RecyclerView creates, not once per adapter.
            ldata = MySharedPref.getData(activity, "ldata", null);
            if (ldata != null) {
                try {
                    JSONObject jsonObjectldata = new JSONObject(ldata);
                    System.out.println("Ldataint" + ldata);

                    str_uid = jsonObjectldata.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Called even when str_uid is still null because no login data was found.
            GetProfile(str_uid);
        }


        @Override
        public void onClick(View v) {
            // Pairs the shared driver id with the car id at the holder's current adapter position,
            // so it follows list changes made through updateList.
            editProfile(str_uid, task.get(getAdapterPosition()).getId());
        }
    }

    /**
     * Runs asynchronously through Retrofit's enqueue. The only visible effect is the home screen's
     * car image; nothing in the adapter's rows changes.
     */
    private void GetProfile(String id) {
        Call<ResponseBody> call = AppConfig.loadInterface().GetProfile(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, so the same string s is used both for
                        // the status check and for the Gson mapping below.
                        String s = response.body().string();

                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        System.out.println("GetProfile" + jsonObject);

                        // Only the status string "1" counts as success. Any other status, and any
                        // non-2xx response, is dropped without a message.
                        if (status.equals("1")) {

                            Gson gson = new Gson();

                            successResponse = gson.fromJson(s, GetProfile_Response.class);

                            try {
                                // The target is a static ImageView on HomeActivity, not a view in
                                // this list.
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
                // Reached only when the call fails outright (no connection, I/O or conversion
                // error), not on server error codes.
                Toast.makeText(activity, "Please check connection", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });

    }

    /**
     * Shows a progress dialog while the car change is sent. Both callbacks dismiss it first, so it
     * closes whatever the result.
     */
    private void editProfile(String uid, String vehicle_Id) {

        ACProgressFlower dialog = new ACProgressFlower.Builder(activity)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        Call<ResponseBody> call = AppConfig.loadInterface().updateCar(uid, vehicle_Id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                dialog.dismiss();

                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();

                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");

                        System.out.println("Update Car" + jsonObject);

                        if (status.equals("1")) {
                            Toast.makeText(activity, "Vehicle Update Successfully", Toast.LENGTH_SHORT).show();

                            // Refetching the profile makes the home screen show the newly chosen
                            // car's image. The picker dialog is closed only on status "1" and
                            // stays open otherwise.
                            GetProfile(str_uid);
                            HomeActivity.dialog_vehicle.dismiss();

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
