/*
 * Lists the logged-in driver's trips returned by the futurelist call. onCreate reads the driver id
 * from the saved "ldata" JSON and passes it straight to futureList. futureList shows a progress
 * dialog and fetches the list. It then either binds the list to the RecyclerView through
 * Future_Adapter or hides the list and shows the no-data text instead. Nav_Account, Nav_Duty and
 * OfferActivity follow the same flow on the same activity_list layout, each with its own call,
 * response type and adapter.
 */
package com.belvolin.javodriver.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.belvolin.javodriver.Adapter.Future_Adapter;
import com.belvolin.javodriver.Other.AppConfig;
import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;
import com.belvolin.javodriver.Response.Future_Response;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's ongoing trips; Track opens the ride, or the no-data text when there is none.
 */
public class MyTripActivity extends AppCompatActivity {

    RecyclerView rec_list;
    TextView datanot, tv_header;
    String ldata, str_uid;
    RelativeLayout rel_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // If nothing is saved, or the JSON has no "id", str_uid stays null and futureList is still
        // called with it.
        ldata = MySharedPref.getData(getApplicationContext(), "ldata", null);
        if (ldata != null) {
            try {
                JSONObject ldatajson = new JSONObject(ldata);
                str_uid = ldatajson.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        datanot = findViewById(R.id.datanot);
        rec_list = findViewById(R.id.rec_list);
        tv_header = findViewById(R.id.tv_header);
        // The header starts with a left-arrow character as a visual cue; going back is handled by
        // the click listener on rel_back.
        tv_header.setText("\u2190 My trips");
        rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        futureList(str_uid);
    }

    private void futureList(String str_uid) {
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .text("Loading...")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
        // The dialog is shown before the call is queued, and each callback dismisses it before
        // doing anything else.
        Call<ResponseBody> call = AppConfig.loadInterface().futurelist(str_uid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // A ResponseBody can be read only once, so the text is kept in strBody and
                        // parsed twice: first as a JSONObject to check status, then by Gson into
                        // Future_Response.
                        String strBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(strBody);
                        String status = jsonObject.getString("status");
                        System.out.println("MyTripActivity" + jsonObject);
                        // Only status "1" fills the list. Any other status hides rec_list and
                        // shows datanot. A non-2xx response changes neither view.
                        if (status.equals("1")) {
                            Future_Response listResponse = new Gson().fromJson(strBody, Future_Response.class);
                            // Layout manager, animator and adapter are all attached here on
                            // success only, so the list shows nothing until data arrives.
                            rec_list.setHasFixedSize(true);
                            rec_list.setLayoutManager(new LinearLayoutManager(MyTripActivity.this));
                            rec_list.setItemAnimator(new DefaultItemAnimator());
                            rec_list.setAdapter(new Future_Adapter(MyTripActivity.this, listResponse.getResult()));
                        } else {
                            rec_list.setVisibility(View.GONE);
                            datanot.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the connection toast but keeps rec_list visible and
                // datanot unchanged.
                dialog.dismiss();
                t.printStackTrace();
                Toast.makeText(MyTripActivity.this, getString(R.string.checkConnection), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
